// Stand-in for the Bukkit API: the game modes the plugin tells apart.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE
}
