// Stand-in for a Bukkit server: it loads the plugin named by plugin.yml, with one player whom console lines drive.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	static final String LINES = "Lines: look <MATERIAL>, hold <MATERIAL> [durability], break <MATERIAL>, "
			+ "gamemode <SURVIVAL|CREATIVE>, op, deop, /<command> [args...], stop";
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final File pluginsFolder;
	private final PrintStream out;
	private final Player player;
	private JavaPlugin plugin;
	final CommandSender console;

	public Server(File pluginsFolder, PrintStream out) {
		this.pluginsFolder = pluginsFolder;
		this.out = out;
		this.player = new Player(out);
		this.console = new CommandSender() {
			public void sendMessage(String message) {
				out.println(message);
			}

			public boolean hasPermission(String name) {
				return true;
			}
		};
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
		Server server = new Server(new File("plugins"), out);
		server.enable();
		server.console(new InputStreamReader(System.in, StandardCharsets.UTF_8));
	}

	/** Reads plugin.yml, registers its commands and aliases, creates its main class and enables it. */
	@SuppressWarnings("unchecked")
	public void enable() throws ReflectiveOperationException {
		// Of each command only usage and aliases are read; a permission set in plugin.yml is never
		// applied, unlike Bukkit.
		Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		Map<String, Map<String, Object>> cmds = (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of());
		cmds.forEach((name, c) -> {
			PluginCommand command = new PluginCommand(String.valueOf(c.getOrDefault("usage", "")));
			commands.put(name.toLowerCase(), command);
			for (Object alias : (List<?>) c.getOrDefault("aliases", List.of())) {
				commands.put(alias.toString().toLowerCase(), command);
			}
		});
		String name = (String) yml.get("name");
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new PluginDescriptionFile(name, String.valueOf(yml.get("version"))), new File(pluginsFolder, name));
		plugin.onEnable();
	}

	/** Runs each line until stop or the end of input, then disables the plugin. */
	public void console(Reader in) throws IOException {
		BufferedReader lines = new BufferedReader(in);
		for (String line = lines.readLine(); line != null && !line.trim().equals("stop"); line = lines.readLine()) {
			run(line);
		}
		plugin.onDisable();
	}

	public void run(String line) {
		String[] w = line.trim().split("\\s+");
		try {
			switch (w[0]) {
			case "look" -> player.target = Material.valueOf(w[1].toUpperCase());
			case "hold" -> player.itemInHand = new ItemStack(Material.valueOf(w[1].toUpperCase()),
					w.length > 2 ? Short.parseShort(w[2]) : 0);
			case "break" -> pluginManager.callEvent(new BlockBreakEvent(new Block(Material.valueOf(w[1].toUpperCase())), player));
			case "gamemode" -> player.gameMode = GameMode.valueOf(w[1].toUpperCase());
			case "op", "deop" -> player.op = w[0].equals("op");
			default -> {
				PluginCommand command = w[0].startsWith("/") ? getCommand(w[0].substring(1)) : null;
				if (command == null) {
					throw new IllegalArgumentException(line);
				}
				command(command, w[0].substring(1), Arrays.copyOfRange(w, 1, w.length));
			}
			}
		} catch (ReflectiveOperationException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			// Any malformed line, such as an unknown word, material or durability, only prints
			// LINES instead of failing.
			out.println(LINES);
		}
	}

	/** Runs a command as the player: its usage when it returns false, an error line when it throws. */
	private void command(PluginCommand command, String label, String[] args) {
		try {
			if (!command.execute(player, label, args) && !command.getUsage().isEmpty()) {
				player.sendMessage(command.getUsage().replace("<command>", label));
			}
		} catch (RuntimeException e) {
			player.sendMessage("An internal error occurred while attempting to perform this command");
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}
}
