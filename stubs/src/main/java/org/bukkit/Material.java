// Stand-in for the Bukkit API: the few materials that config.yml and a try need.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, SAND, OBSIDIAN, REDSTONE_BLOCK,
	WOODEN_PICKAXE, STONE_PICKAXE, IRON_PICKAXE, DIAMOND_PICKAXE, WOODEN_AXE, IRON_SHOVEL
}
