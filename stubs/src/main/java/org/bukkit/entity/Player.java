// Stand-in for the Bukkit API: the one player of the stand-in server, who prints all they get.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
	private final PrintStream out;
	private final World world;
	public GameMode gameMode = GameMode.SURVIVAL;
	public boolean op = true;
	public ItemStack itemInHand = new ItemStack(Material.AIR, (short) 0);
	public Material target = Material.AIR;
	private double health = 20;

	public Player(PrintStream out) {
		this.out = out;
		this.world = new World(out);
	}

	public void sendMessage(String message) {
		out.println(message);
	}

	/** Every permission defaults to operators only. */
	public boolean hasPermission(String name) {
		// Ignores the name, unlike Bukkit's permission lookup.
		return op;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void damage(double amount) {
		// Prints a line where Bukkit would hurt the entity; health just stops at 0 here.
		health = Math.max(0, health - amount);
		out.println("damage " + amount + " health " + health);
	}

	public Location getLocation() {
		return new Location();
	}

	public World getWorld() {
		return world;
	}

	/** The block in sight; the stand-in sees only its target, whatever the range. */
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		return new Block(target);
	}
}
