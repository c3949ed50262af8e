// Stand-in for the Bukkit API: the world prints each effect played in it.
package org.bukkit;

import java.io.PrintStream;

public class World {
	private final PrintStream out;

	public World(PrintStream out) {
		this.out = out;
	}

	public <T> void playEffect(Location location, Effect effect, T data) {
		out.println("effect " + effect + " " + data);
	}
}
