// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a command declared in a plugin's plugin.yml.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/**
 * Bukkit's class also has getExecutor and tab completion (setTabCompleter, tabComplete); this stub
 * has neither.
 */
public final class PluginCommand extends Command implements PluginIdentifiableCommand {

	private final Plugin owningPlugin;
	private CommandExecutor executor;

	protected PluginCommand(String name, Plugin owner) {
		super(name);
		this.executor = owner;
		this.owningPlugin = owner;
		this.usageMessage = "";
	}

	/**
	 * Runs the executor (the owning plugin unless one was set). Returns false without running when the
	 * plugin is disabled; returns true after telling the sender when the permission is missing. When the
	 * executor returns false, the usage is sent with "&lt;command&gt;" replaced by the label, line by line.
	 */
	@Override
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		boolean success = false;

		if (!owningPlugin.isEnabled()) {
			return false;
		}

		if (!testPermission(sender)) {
			return true;
		}

		try {
			success = executor.onCommand(sender, this, commandLabel, args);
		} catch (Throwable ex) {
			throw new CommandException("Unhandled exception executing command '" + commandLabel + "' in plugin "
					+ owningPlugin.getDescription().getFullName(), ex);
		}

		if (!success && usageMessage.length() > 0) {
			for (String line : usageMessage.replace("<command>", commandLabel).split("\n")) {
				sender.sendMessage(line);
			}
		}

		return success;
	}

	/** null restores the owning plugin as executor. */
	public void setExecutor(CommandExecutor executor) {
		this.executor = executor == null ? owningPlugin : executor;
	}

	public Plugin getPlugin() {
		return owningPlugin;
	}

	@Override
	public String toString() {
		return super.toString() + ", " + owningPlugin.getDescription().getFullName() + ')';
	}
}
