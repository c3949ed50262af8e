// Stand-in for the Bukkit API: a command of plugin.yml with the executor the plugin sets.
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String usage) {
		super(usage);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		// No permission check here, unlike Bukkit's PluginCommand.
		return executor.onCommand(sender, this, label, args);
	}
}
