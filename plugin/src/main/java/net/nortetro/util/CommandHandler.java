package net.nortetro.util;

import net.nortetro.NorteTro;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * The CommandHandler is a base for command executors which hand the work to
 * {@link #runCommand} and show a usage hint when the usage is invalid.
 */
public abstract class CommandHandler implements CommandExecutor {

    /** The instance of the plugin */
    protected NorteTro plugin;

    /**
     * Creates a new CommandHandler.
     * 
     * @param plugin
     *            The instance of the plugin
     */
    protected CommandHandler(NorteTro plugin) {
        this.plugin = plugin;
    }

    /**
     * Executes a command.
     * <p>
     * This can be overridden to do additional things
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label,
            String[] args) {
        // A false result from runCommand means invalid usage. The hint uses the alias actually
        // typed, so the label npc gives "/npc help".
        if (!runCommand(sender, cmd, label, args)) {
            sender.sendMessage(ChatColor.RED
                    + "Invalid command usage! Use " + ChatColor.DARK_RED + "/"
                    + label + " help" + ChatColor.RED + " for help");
        }
        // This always returns true, so Bukkit never prints the usage text from plugin.yml; the red
        // hint above replaces it.
        return true;
    }

    /**
     * Executes a command. Each extending class must implement this.
     * 
     * @param sender
     *            The sender who issued the command
     * @param cmd
     *            The Command object
     * @param label
     *            The alias used
     * @param args
     *            Arguments of the command
     * @return {@code true} if the command was executed, or {@code false} if it
     *         is invalid.
     */
    public abstract boolean runCommand(CommandSender sender, Command cmd,
            String label,
            String[] args);
}
