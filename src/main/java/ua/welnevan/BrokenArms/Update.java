/*
 * Checks the config's "version" key when the plugin starts. Version 2 passes unchanged. Version 1
 * gets a "particles" entry and is then marked as version 2. Both cases save and reload the file.
 */
package ua.welnevan.BrokenArms;

import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;

public final class Update {

	private static final int CONFIG_VERSION = 2;
	
	public static void onEnable() throws IOException{
		processUpdates();
		readSettings();
	}

	private static void processUpdates() throws IOException{
		FileConfiguration config = Main.pl.getConfig();
		// A missing key reads as 0, which falls to the default case and aborts with an
		// IOException.
		switch(config.getInt("version", 0)){
		case CONFIG_VERSION:
			break;
		case 1:
			config.set("particles", "true");
			break;
		default:
			throw new IOException("Incorrect config.yml version!");
		}
		config.set("version", CONFIG_VERSION);
		Main.pl.saveConfig();
		Main.pl.reloadConfig();
	}

	@SuppressWarnings("unused")
	private static void readSettings(){
		FileConfiguration config = Main.pl.getConfig();
	}
	
}
