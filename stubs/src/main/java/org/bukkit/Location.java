// Stand-in for the Bukkit API: a place in the world; the stand-in keeps no coordinates.
package org.bukkit;

public class Location {
}
