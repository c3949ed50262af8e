/*
 * Runs the plugin's lifecycle and turns block breaking into damage. On enable it sets the static
 * pl reference, writes the default config, registers itself as the event listener and onCommands
 * as the command executor, and loads settings. It then runs the config version check in Update.
 * loadSettings copies the damage table, the tool and block whitelists, the message and the effect
 * flag from the config into static fields. onCommands calls loadSettings again after each edit. pl
 * must be set before loadSettings or Update runs, because both read the config through it.
 */
package ua.welnevan.BrokenArms;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	public static String pluginName;
	public static Main pl;
	/**
	 * Material name mapped to the damage dealt for breaking that material, filled from the
	 * "damage" section.
	 */
	private static HashMap blocks = new HashMap(); 
	private static List items = new ArrayList();
	private static List block = new ArrayList();
	private static String usetools;
	private static boolean effect;
	
	public void onEnable() {
		pl = this;
		saveDefaultConfig();
		getServer().getPluginManager().registerEvents(this, this);
		pluginName = getDescription().getName();
		loadSettings();
		this.getCommand("brokenarms").setExecutor(new onCommands());
		Bukkit.getConsoleSender().sendMessage("§7[§3" + pluginName + "§7]" + " §2Eenabled! §6v" + getDescription().getVersion());
		// An unknown config version throws an IOException here; it is printed and the plugin stays
		// enabled.
		try {
			Update.onEnable();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
  
	public void onDisable() {
		getServer().getServicesManager().unregisterAll(this);
		Bukkit.getConsoleSender().sendMessage("§7[§3" + pluginName + "§7]" + " §2Disabled! §6v" + getDescription().getVersion());
	}
	
    public static void loadSettings() {
    	// Start from empty collections so removed entries do not linger after a reload
    	blocks.clear();
    	items.clear();
    	block.clear();
    	usetools = Utils.ColorCodes(pl.getConfig().getString("usetools"));
    	effect = pl.getConfig().getBoolean("effect");
    	// getValues(false) returns only the direct children of "damage", so each key is one
    	// material name such as STONE.
    	for(String key : pl.getConfig().getConfigurationSection("damage").getValues(false).keySet()){
			blocks.put(key, pl.getConfig().getInt("damage." + key));
	      }
        for(String key : pl.getConfig().getStringList("whitelist.tools")){
    		items.add(key);
	      }
        for(String key : pl.getConfig().getStringList("whitelist.blocks")){
    		block.add(key);
	      }
    }
    
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		Player player = event.getPlayer();
		ItemStack mainHand = player.getItemInHand();
		String block = event.getBlock().getType().toString();
		// Both whitelist checks ignore case, and players in creative mode are never hurt.
		if (!checkItem(mainHand.getType().toString()) && !checkBlock(block) && player.getGameMode() != GameMode.CREATIVE) {
    		int damage = getBlockDamage(block);
    		// The amount is in health points, so a value of 4 takes two hearts.
    		player.damage(damage);
    		if (effect) {
    			Location ploc = player.getLocation();
    	    	player.getWorld().playEffect(ploc, Effect.STEP_SOUND, Material.REDSTONE_BLOCK);
    		}
    		if (usetools != null) player.sendMessage(usetools);
        }
	}
	
	private static int getBlockDamage(String block) {
    	if (blocks.containsKey(block)) {
    		// The stored value is an Integer boxed as Object, so the cast unboxes it.
    		return (int) blocks.get(block);
    	}
    	// Blocks with no entry cost 1 point; for example, breaking DIRT with no damage.DIRT key
    	// deals 1.
    	return 1;
	}
	
	private static boolean checkItem(String item) {
		for (Iterator<String> it = items.iterator(); it.hasNext(); ) {
			String name = it.next();
			if (item.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}
	
	private static boolean checkBlock(String material) {
		for (Iterator<String> it = block.iterator(); it.hasNext(); ) {
			String name = it.next();
			if (material.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}
}
