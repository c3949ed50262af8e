/*
 * Handles the /brokenarms command and edits the plugin config from in-game input. With no
 * arguments it prints help. Otherwise it checks permission, keeps the console away from
 * subcommands that need a player, and then dispatches on args[0]. Each editing branch reads the
 * whitelist or damage entry from the config and changes it. It then saves the file, calls
 * Main.loadSettings so the cached collections in Main follow, and reloads the config. Blocks are
 * chosen by the player's line of sight and tools by the item in hand, both stored by material
 * name. A false return makes Bukkit send the command's usage line.
 */
package ua.welnevan.BrokenArms;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class onCommands implements CommandExecutor {
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    	// Help is shown before the permission check, so a sender without brokenarms.access can
    	// still see it.
    	if (args == null || args.length == 0) {
    		getHelp(sender);
            return true;
		}
    	if (!sender.hasPermission("brokenarms.access")) {
    		sender.sendMessage("§4You do not have permission to use that command§2!");
            return true;
		}
    	// These subcommands act on the player's sight or hand, so the console cannot run them.
    	if (!(sender instanceof Player) && args[0].matches("(?i)w|whitelist|a|add|t|target|r|remove|h|hand")) {
    		sender.sendMessage("§7[§3" + Main.pluginName + "§7] §cOnly a player can use this command");
            return true;
		}
    	if (args[0].equalsIgnoreCase("w") || args[0].equalsIgnoreCase("whitelist")) {
        	// A bare "whitelist" prints its own syntax line and then, through false, Bukkit's
        	// usage line as well.
        	if (args.length <= 1) {
        		sender.sendMessage("§7[§3" + Main.pluginName + "§7] §5/§6brokenarms §cw§6hitelist §7<§ca§6dd §7<§cb§6lock/§ct§6ool§7> §5/ §cr§6emove §5<§cb§6lock§5/§ct§6ool§7>");
            	return false;
        	} else if ( args[1].equalsIgnoreCase("a") || args[1].equalsIgnoreCase("add")) {
        		if (args.length > 2 && (args[2].equalsIgnoreCase("b") || args[2].equalsIgnoreCase("block"))) {
        			Player player = (Player) sender;
        			// With a null set only air counts as see-through, and the search stops at 5
        			// blocks. Looking at nothing in range yields an air block, which the check
        			// below turns away.
        			Block target = player.getTargetBlock(null, 5);
	        		List<String> blocks = Main.pl.getConfig().getStringList("whitelist.blocks");
		        	if (target.getType().toString().equalsIgnoreCase("AIR")) {
	        			sender.sendMessage("§7[§3" + Main.pluginName + "§7] §cYou should look on the block");
		        		return false;
	        		}
		        	String material = target.getType().toString();
		        	// Nothing checks for an existing entry, so adding STONE twice stores it twice.
		        	blocks.add(material);
		        	Main.pl.getConfig().set("whitelist.blocks", blocks);
		        	Main.pl.saveConfig();
		        	// loadSettings reads the in-memory config, which already holds the change, so
		        	// the cache updates before the file is read back.
		        	Main.loadSettings();
		        	Main.pl.reloadConfig();
		            sender.sendMessage("§7[§3" + Main.pluginName + "§7] §2Block §c" + material + " §2added to whitelist");
        			return true;
	        	} else if (args.length > 2 && (args[2].equalsIgnoreCase("t") || args[2].equalsIgnoreCase("tool"))) {
	        		Player player = (Player) sender;
	        		// Only the material is kept, so every item of that type, at any durability,
	        		// becomes whitelisted.
	        		String inhand = player.getItemInHand().getType().toString();
	        		if (inhand.equalsIgnoreCase("AIR")) {
	        			sender.sendMessage("§7[§3" + Main.pluginName + "§7] §cHold tool in hand");
		        		return false;
	        		} 
	        		List<String> tools = Main.pl.getConfig().getStringList("whitelist.tools");
	        		tools.add(inhand);
		        	Main.pl.getConfig().set("whitelist.tools", tools);
	        		Main.pl.saveConfig();
	            	Main.loadSettings();
	            	Main.pl.reloadConfig();
	            	sender.sendMessage("§7[§3" + Main.pluginName + "§7]"+" §2Tool §c" + inhand + " §2added to whitelist");
	        		return true;
	        	} else {
	        		sender.sendMessage("§7[§3" + Main.pluginName + "§7] §5/§6brokenarms §cw§6hitelist §ca§6dd §7<§cb§6lock/§ct§6ool§7> §cfor add to whitelist");
	        		return false;
	        	}
        	} else if (args[1].equalsIgnoreCase("r") || args[1].equalsIgnoreCase("remove")) {
        		if (args.length > 2 && (args[2].equalsIgnoreCase("b") || args[2].equalsIgnoreCase("block"))) {
        			Player player = (Player) sender;
        			Block target = player.getTargetBlock(null, 5);
	        		List<String> blocks = Main.pl.getConfig().getStringList("whitelist.blocks");
		        	if (target.getType().toString().equalsIgnoreCase("AIR")) {
	        			sender.sendMessage("§7[§3" + Main.pluginName + "§7] §cYou should look on the block");
		        		return false;
	        		}
		        	String material = target.getType().toString();
		        	// List.remove drops only the first match, so a name added twice stays
		        	// whitelisted after one removal.
		        	blocks.remove(material);
		        	Main.pl.getConfig().set("whitelist.blocks", blocks);
		        	Main.pl.saveConfig();
		        	Main.loadSettings();
		        	Main.pl.reloadConfig();
		            sender.sendMessage("§7[§3" + Main.pluginName + "§7]" + " §cBlock §2" + material + " §cremoved from whitelist");
        			return true;
	        	} else if (args.length > 2 && (args[2].equalsIgnoreCase("t") || args[2].equalsIgnoreCase("tool"))) {
	        		Player player = (Player) sender;
	        		String tool = player.getItemInHand().getType().toString();
	        		if (tool.equalsIgnoreCase("AIR")) {
	        			sender.sendMessage("§7[§3" + Main.pluginName + "§7]" + " §cHold tool in hand");
		        		return false;
	        		}
	        		List<String> tools = Main.pl.getConfig().getStringList("whitelist.tools");
	        		// The match is exact and case-sensitive, unlike the case-insensitive checks in
	        		// Main. A hand-written "diamond_pickaxe" entry is therefore not removed by
	        		// holding DIAMOND_PICKAXE.
	        		tools.remove(tool);
		        	Main.pl.getConfig().set("whitelist.tools", tools);
	        		Main.pl.saveConfig();
	            	Main.loadSettings();
	            	Main.pl.reloadConfig();
	            	sender.sendMessage("§7[§3" + Main.pluginName + "§7]" + " §cTool §2" + tool + " §cremoved from whitelist");
	        		return true;
	        	} else {
	        		sender.sendMessage("§7[§3" + Main.pluginName + "§7] §5/§6brokenarms §cw§6hitelist §cr§6emove §7</§ct§6ool§7> §cfor remove form whitelist");
	        		return true;
	        	}
	        }
        } else if (args[0].equalsIgnoreCase("a") || args[0].equalsIgnoreCase("add")) {
    		Player player = (Player) sender;
    		Block target = player.getTargetBlock(null, 5);
    		if (target.getType().toString().equalsIgnoreCase("AIR")) {
    			sender.sendMessage("§7[§3" + Main.pluginName + "§7] §cYou should look on the block");
        		return false;
    		}
        	String material = target.getType().toString();
        	// args[1] must be an integer; with none, or another word, Bukkit sends the usage line.
        	// The value is stored as e.g. damage.STONE: 4.
        	Integer damage;
        	try {
        		// Any integer is accepted and stored as given, including 0 or a negative number;
        		// "5" stores damage.STONE: 5 when looking at stone.
        		damage = Integer.valueOf(args[1]);
        	} catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
        		return false;
        	}
        	// An existing value for the material is overwritten.
        	Main.pl.getConfig().set("damage." + material, damage);
        	Main.pl.saveConfig();
			Main.loadSettings();
			Main.pl.reloadConfig();
            sender.sendMessage("§7[§3" + Main.pluginName + "§7] §2Block §c" + material + " §2added with §c" + args[1] + " §2damage value");
            return true;
        } else if (args[0].equalsIgnoreCase("t") || args[0].equalsIgnoreCase("target")) {
        	getTarget(sender);
            return true;
	    } else if (args[0].equalsIgnoreCase("r") || args[0].equalsIgnoreCase("remove")) {
	    	Player player = (Player) sender;
	    	Block target = player.getTargetBlock(null, 5);
    		if (target.getType().toString().equalsIgnoreCase("AIR")) {
    			sender.sendMessage("§7[§3" + Main.pluginName + "§7] §cYou should look on the block");
        		return false;
    		}
	    	String material = target.getType().toString();
	    	// Setting null deletes the key, so breaking that block falls back to the default
	    	// damage of 1.
	    	Main.pl.getConfig().set("damage." + material, null);
	    	Main.pl.saveConfig();
			Main.loadSettings();
			Main.pl.reloadConfig();
	        sender.sendMessage("§7[§3" + Main.pluginName + "§7] §cBlock §2" + material + " §cremoved");
			return true;
        } else if (args[0].equalsIgnoreCase("h") || args[0].equalsIgnoreCase("hand")) {
        	getName(sender);
            return true;
        } else if (args[0].equalsIgnoreCase("reload")) {
        	// The file is read first so loadSettings picks up edits made by hand. In the reverse
        	// order the cache would keep the old in-memory values.
        	Main.pl.reloadConfig();
        	Main.loadSettings();
        	sender.sendMessage("§7[§3" + Main.pluginName + "§7] §2Config reloadded!");
            return true;
        } else if (args[0].equalsIgnoreCase("help")) {
        	getHelp(sender);
            return true;
        } else {
        	getHelp(sender);
        }
      return true;
    }
    
    private void getTarget(CommandSender sender) {
    	Player player = (Player) sender;
    	Block block = player.getTargetBlock(null, 5);
    	// The material name is sent as is, so an air target prints AIR.
    	if (block == null) return; String targetBlock = block.getType().toString();
    	if (block.getType().toString().equalsIgnoreCase("AIR")) targetBlock = "AIR";
    	player.sendMessage("§7[§3" + Main.pluginName + "§7] " + "§aMaterial§7: §b" + targetBlock);
	}
    
    private void getName(CommandSender sender) {
    	Player player = (Player) sender;
    	// For tools the durability is the damage already taken; 12 gives a suffix of ":12", and an
    	// undamaged item gets none.
    	int durability = player.getItemInHand().getDurability();
    	String dName = "§7:§2" + durability;
		if (durability < 1) dName = "";
		String name = player.getItemInHand().getType().toString();
		if (player.getItemInHand().getType().toString() == "AIR") name = "AIR";
		player.sendMessage("§7[§3" + Main.pluginName + "§7] " + "§aMaterial§7: §b" + name + dName);
	}
	
	private void cmdCheck(CommandSender sender, String[] args) {
		// Reads the string list at the path made from args[0] and args[2] and writes it back
		// unchanged. Like the helpers below, it changes only the in-memory config and never calls
		// saveConfig.
		List<String> cmd = Main.pl.getConfig().getStringList(args[0] + "." + args[2]);
		Main.pl.getConfig().set(args[0] + "." + args[2], cmd);
	}
	
	private void removeName(CommandSender sender, String[] args) {
			// args[1] is used directly as the material key, with no check that it names a
			// material.
			Main.pl.getConfig().set("damage." + args[1], null);
	}
	
	private void removeInHand(CommandSender sender, String[] args) {
		Player player = (Player) sender;
		String inhand = player.getItemInHand().getType().toString();
		// Clears the damage entry for the held material, such as damage.IRON_SPADE.
		Main.pl.getConfig().set("damage." + inhand, null);
	}
	
	private void setName(CommandSender sender, String[] args) {
		// Integer.valueOf throws NumberFormatException when args[2] is not an integer, and a
		// missing argument throws ArrayIndexOutOfBoundsException.
		Main.pl.getConfig().set("damage." + args[1], Integer.valueOf(args[2]));
	}
	
	private void getInHand(CommandSender sender, String[] args) {
		Player player = (Player) sender;
		String inhand = player.getItemInHand().getType().toString();
		// The stack size becomes the damage value, so holding 16 cobblestone sets
		// damage.COBBLESTONE to 16.
		int amount = player.getItemInHand().getAmount();
		Main.pl.getConfig().set("damage." + inhand, amount);
	}
	
	/**
	 * The same text is sent to players and the console.
	 */
	private void getHelp(CommandSender sender) {
		sender.sendMessage("§7=======[§3BrokenArms§7]=======");
		sender.sendMessage("§2Use /§cb§6roken§ca§6rms §5or §c/§cba");
		sender.sendMessage("§5/§cb§6roken§ca§6rms §ca§6dd §7<damage (1-20)§7> §5- §2Add block with damage");
		sender.sendMessage("§5/§cb§6roken§ca§6rms §cr§6emove §5- §2Remove block");
		sender.sendMessage("§5/§cb§6roken§ca§6rms §cw§6hitelist §ca§6dd §7<§cb§6lock/§ct§6ool§7> §5- §2Add block or tool to whitelist");
		sender.sendMessage("§5/§cb§6roken§ca§6rms §cw§6hitelist §cr§6emove §7<§cb§6lock§5/§ct§6ool§7> §5- §2Remove block or tool from whitelist");
		sender.sendMessage("§5/§cb§6roken§ca§6rms §ct§6arget §5- §2Get the name of the block, on which you look");
		sender.sendMessage("§5/§cb§6roken§ca§6rms §ch§6eand §5- §2Get the name of the block, which holds in hand");
		sender.sendMessage("§5/§cb§6roken§ca§6rms §cr§6eload §5- §2Reload config");
		sender.sendMessage("§5/§cb§6roken§ca§6rms §6help §5- §2This information");
	}

}
