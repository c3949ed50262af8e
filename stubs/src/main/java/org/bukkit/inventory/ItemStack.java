// Stand-in for the Bukkit API: one item of a material, with its durability.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
	private final Material type;
	private final short durability;

	public ItemStack(Material type, short durability) {
		this.type = type;
		this.durability = durability;
	}

	public Material getType() {
		return type;
	}

	public short getDurability() {
		return durability;
	}

	public int getAmount() {
		// Fixed at 1; Bukkit returns the stack's real amount.
		return 1;
	}
}
