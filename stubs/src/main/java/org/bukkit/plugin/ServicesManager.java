// Stand-in for the Bukkit API: the stand-in server offers no services, so there are none to drop.
package org.bukkit.plugin;

import org.bukkit.plugin.java.JavaPlugin;

public class ServicesManager {
	public void unregisterAll(JavaPlugin plugin) {
	}
}
