/*
 * Handles a command that prints a diagnostic report to the server log: the plugin and server
 * versions, NPC counts from NPCStatsManager, the flags read from ConfigFile, and the versions of
 * linked plugins when LinkedPluginManager's flags mark them as set up. Players need the debug
 * report permission, while other senders skip that check. Players who pass the check also get a
 * chat reply once the report is written.
 */
package net.nortetro;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DebugReportCommandHandler implements CommandExecutor {

	private NorteTro plugin;
	private Logger log = Logger.getLogger("Minecraft");

	public DebugReportCommandHandler(NorteTro instance) {
		plugin = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		Player player = null;
		boolean isPlayer = true;
		try {
			// A console or other non-player sender makes this cast throw, so isPlayer becomes
			// false and the permission check and chat reply are skipped.
			player = (Player) sender;
		} catch (Exception e) {
			isPlayer = false;
		}
		if (isPlayer) {
			if (!NorteTro
					.playerHasPermission(player, "NorteTro.debug.report")) {
				player.sendMessage(ChatColor.RED
						+ "You do not have permission to do that");
				return true;
			}
		}

		log.info("==== NorteTro Debug Report ====");
		log.info("Plugin Version: "
				+ plugin.getDescription().getVersion());
		log.info("Bukkit Version: " + Bukkit.getVersion());
		log.info("Stats: " + NPCStatsManager.getRegularNPCs() + " regular, "
				+ NPCStatsManager.getGuardianNPCs() + " guardians, "
				+ NPCStatsManager.getMinerNPCs() + " miners, and "
				+ NPCStatsManager.getMailmenNPCs() + " mailmen ("
				+ NPCStatsManager.getTotalNPCs() + " total)");
		// These four lines show what the config asked for, while the version lines below use
		// LinkedPluginManager's flags, which show what was actually set up.
		log.info("Spout Enabled: " + ConfigFile.useSpout);
		log.info("Vault Enabled: " + ConfigFile.useEconomy);
		log.info("Right Click Selecting: " + ConfigFile.rightClickSelect);
		log.info("Crafting: " + ConfigFile.crafting);
		log.info("Spout Version: "
				+ (LinkedPluginManager.useSpout ? plugin.getServer()
						.getPluginManager().getPlugin("Spout")
						.getDescription().getFullName() : "none"));
		log
				.info("Factions Version: "
						+ (LinkedPluginManager.useFactions ? plugin.getServer().getPluginManager().getPlugin("Factions").getDescription().getFullName()
								: "none"));
		log
				.info("Vault Version: "
						+ (LinkedPluginManager.useEconomy ? plugin.getServer().getPluginManager().getPlugin("Vault").getDescription().getFullName()
								: "none"));

		log.info("======= End of Error Report =======");
		if (isPlayer) {
			player.sendMessage("Debug Report Printed to Console");
		}
		// Returns true on every path, including a refused permission, so Bukkit never prints the
		// command's usage text.
		return true;
	}
}
