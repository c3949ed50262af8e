/*
 * Runs the BrokenArms plugin end to end on the stub Server. Each test builds a fresh server over a
 * temporary plugins folder and may seed config.yml first. It then enables the plugin and feeds
 * lines that move the single player and run /ba commands. Everything printed lands in one shared
 * buffer that run returns and clears, so each assertion sees only the output of its own lines.
 * config() rereads the file, so assertions check what the plugin saved to disk.
 */
package ua.welnevan.BrokenArms;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test starts the plugin on the stand-in server, as the start command does, and plays the player. */
class BrokenArmsTest {
	@TempDir
	File dir;
	/**
	 * Shared by every server a test starts; UTF-8 on both the writing and the decoding side keeps
	 * the § colour codes whole.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Replaced by each start call, which also brings a new player back at 20 health.
	 */
	private Server server;

	/** Starts the server, on the given config.yml when there is one. */
	private String start(String config) throws Exception {
		// Written before enabling so the plugin starts from this text; the folder must be
		// BrokenArms because the server puts a plugin's data in pluginsFolder/<name from
		// plugin.yml>.
		if (config != null) {
			new File(dir, "BrokenArms").mkdirs();
			Files.writeString(configFile().toPath(), config);
		}
		server = new Server(dir, new PrintStream(out, true, UTF_8));
		server.enable();
		return run();
	}

	private String run(String... lines) {
		for (String line : lines) {
			server.run(line);
		}
		String printed = out.toString(UTF_8);
		out.reset();
		return printed;
	}

	private File configFile() {
		return new File(dir, "BrokenArms/config.yml");
	}

	private FileConfiguration config() {
		return FileConfiguration.load(configFile());
	}

	@Test
	void enablingWritesTheDefaultConfigAndUpdatesVersionOne() throws Exception {
		assertTrue(start(null).contains("§2Eenabled! §6v1.0"));
		assertEquals(List.of("DIRT", "SAND"), config().getStringList("whitelist.blocks"));
		assertTrue(run("look STONE", "/ba target").contains("§bSTONE"));

		// A version 1 file must gain particles from effect (the boolean true reads back as the
		// string "true") and move to version 2.
		String v1 = "version: 1\nusetools: x\neffect: true\ndamage: {}\n";
		start(v1);
		assertEquals("true", config().getString("particles"));
		assertEquals(2, config().getInt("version"));

		// A version the plugin does not know must stay byte for byte as written, with the plugin
		// still working on it.
		String v7 = "version: 7\nusetools: x\neffect: true\ndamage: {}\n";
		start(v7);
		assertEquals(v7, Files.readString(configFile().toPath()));
		assertTrue(run("look STONE", "/ba target").contains("§bSTONE"));
	}

	@Test
	void breakingABlockWithoutAToolHurts() throws Exception {
		start(null);
		// The default config gives STONE 2 damage: 20 - 2 = 18, then the effect line and the
		// no-tool message.
		assertEquals("damage 2.0 health 18.0\neffect STEP_SOUND REDSTONE_BLOCK\n§cYou need a tool to break this block!\n",
				run("break STONE"));
		// Same player, so health carries on: REDSTONE_BLOCK costs 1, and 18 - 1 = 17.
		assertTrue(run("break REDSTONE_BLOCK").startsWith("damage 1.0 health 17.0\n"));

		// Lower-case whitelist names must still match, &a must come out as §a, and damage {} makes
		// every block cost 1.
		start("usetools: '&aTools'\neffect: false\ndamage: {}\nwhitelist: {tools: [iron_pickaxe], blocks: [dirt]}\n");
		// A whitelisted block, a whitelisted tool and creative mode each break STONE with no
		// output at all.
		assertEquals("", run("break DIRT", "hold IRON_PICKAXE", "break STONE", "hold AIR", "gamemode CREATIVE", "break STONE"));
		// A new player: 20 - 1 = 19, and no effect line because effect is false.
		assertEquals("damage 1.0 health 19.0\n§aTools\n", run("gamemode SURVIVAL", "break STONE"));
	}

	@Test
	void addSetsTheDamageOfTheBlockInSight() throws Exception {
		start(null);
		assertTrue(run("look OBSIDIAN", "/ba add 6").contains("§2Block §cOBSIDIAN §2added with §c6 §2damage value"));
		assertEquals(6, config().getInt("damage.OBSIDIAN"));
		assertTrue(run("break OBSIDIAN").startsWith("damage 6.0"));
		assertTrue(run("look AIR", "/ba add 6").contains("§cYou should look on the block"));
		// A missing or non-numeric damage prints the usage with <command> replaced by the label
		// ba, and changes nothing.
		for (String line : List.of("/ba add", "/ba a x")) {
			assertTrue(run("look STONE", line).startsWith("/ba [add <damage>|"), line);
		}
		assertEquals(2, config().getInt("damage.STONE"));
	}

	@Test
	void removeDropsTheDamageOfTheBlockInSight() throws Exception {
		start(null);
		assertTrue(run("look STONE", "/ba remove").contains("§cBlock §2STONE §cremoved"));
		// The key is deleted, not zeroed, so breaking falls back to 1 damage.
		assertEquals(null, config().get("damage.STONE"));
		assertTrue(run("break STONE").startsWith("damage 1.0"));
	}

	@Test
	void whitelistAddsAndRemovesBlocksAndTools() throws Exception {
		start(null);
		assertTrue(run("look STONE", "/ba whitelist add block").contains("§2Block §cSTONE §2added to whitelist"));
		assertTrue(config().getStringList("whitelist.blocks").contains("STONE"));
		assertEquals("", run("break STONE"));
		assertTrue(run("/ba w r b").contains("§cBlock §2STONE §cremoved from whitelist"));
		assertFalse(config().getStringList("whitelist.blocks").contains("STONE"));
		assertTrue(run("break STONE").startsWith("damage"));

		assertTrue(run("hold DIAMOND_PICKAXE", "/ba w a t").contains("§2Tool §cDIAMOND_PICKAXE §2added to whitelist"));
		assertTrue(config().getStringList("whitelist.tools").contains("DIAMOND_PICKAXE"));
		assertEquals("", run("break STONE"));
		assertTrue(run("/ba whitelist remove tool").contains("§cTool §2DIAMOND_PICKAXE §cremoved from whitelist"));
		assertFalse(config().getStringList("whitelist.tools").contains("DIAMOND_PICKAXE"));
		assertTrue(run("break STONE").startsWith("damage"));

		assertTrue(run("hold AIR", "/ba w a t").contains("§cHold tool in hand"));
		assertTrue(run("/ba w a").contains("§cfor add to whitelist"));
		assertTrue(run("/ba w r").contains("§cfor remove form whitelist"));
	}

	@Test
	void targetAndHandNameTheMaterial() throws Exception {
		start(null);
		assertTrue(run("look OBSIDIAN", "/ba t").endsWith("§aMaterial§7: §bOBSIDIAN\n"));
		// Durability 7 is appended after the material; a durability of 0 is left off.
		assertTrue(run("hold IRON_SHOVEL 7", "/ba hand").endsWith("§aMaterial§7: §bIRON_SHOVEL§7:§27\n"));
		assertTrue(run("hold IRON_SHOVEL", "/ba h").endsWith("§aMaterial§7: §bIRON_SHOVEL\n"));
	}

	@Test
	void reloadReadsTheEditedConfig() throws Exception {
		start(null);
		// Edited behind the plugin's back, so only /ba reload can make it see STONE: 9 and effect:
		// false.
		Files.writeString(configFile().toPath(), "version: 2\nusetools: x\neffect: false\ndamage: {STONE: 9}\n");
		assertTrue(run("/ba reload").contains("§2Config reloadded!"));
		// 20 - 9 = 11, with no effect line and the uncoloured usetools text.
		assertEquals("damage 9.0 health 11.0\nx\n", run("break STONE"));
	}

	@Test
	void helpUsageAndPermission() throws Exception {
		start(null);
		for (String line : List.of("/ba", "/brokenarms help", "/ba nothing")) {
			assertTrue(run(line).startsWith("§7=======[§3BrokenArms§7]=======\n"), line);
		}
		assertTrue(run("/ba w").endsWith("\n/ba [add <damage>|remove|whitelist <add|remove> <block|tool>|target|hand|reload|help]\n"));
		// A deopped player gets only the permission line, and STONE keeps its 2 damage.
		assertEquals("§4You do not have permission to use that command§2!\n", run("deop", "look STONE", "/ba add 3"));
		assertEquals(2, config().getInt("damage.STONE"));
	}

	@Test
	void stopDisablesThePlugin() throws Exception {
		start(null);
		// Lines after stop never run; reaching stop calls onDisable.
		server.console(new StringReader("look STONE\nstop\n/ba add 3\n"));
		assertTrue(run().endsWith("§2Disabled! §6v1.0\n"));
		assertEquals(2, config().getInt("damage.STONE"));
	}
}
