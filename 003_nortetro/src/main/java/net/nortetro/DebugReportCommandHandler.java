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
	private Logger l = Logger.getLogger("Minecraft");

	public DebugReportCommandHandler(NorteTro n) {
		plugin = n;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = null;
		boolean isPlayer = true;
		// A failed cast marks the sender as console or another non-player; those senders skip the
		// permission check and the chat reply.
		try {
			player = (Player) sender;
		} catch (Exception e) {
			isPlayer = false;
		}
		if (isPlayer && !NorteTro.playerHasPermission(player, "NorteTro.debug.report")) {
			player.sendMessage(ChatColor.RED + "You do not have permission to do that");
			return true;
		}
		// debug code
		l.info("==== NorteTro Debug Report ====");
		// The whole report goes to the server log, not to the sender.
		l.info("Plugin Version: " + plugin.getDescription().getVersion());
		l.info("Bukkit Version: " + Bukkit.getVersion());
		l.info("Stats: " + NPCStatsManager.getRegularNPCs() + " regular, " + NPCStatsManager.getGuardianNPCs() + " guardians, " + NPCStatsManager.getMinerNPCs() + " miners, and " + NPCStatsManager.getMailmenNPCs() + " mailmen (" + NPCStatsManager.getTotalNPCs() + " total)");
		l.info("Spout Enabled: " + ConfigFile.useSpout);
		l.info("Vault Enabled: " + ConfigFile.useVault);
		l.info("Right Click Selecting: " + ConfigFile.rightClickSelect);
		l.info("Crafting: " + ConfigFile.crafting);
		// Each plugin lookup runs only when its flag is set, because getPlugin returns null for a
		// plugin that is not loaded.
		l.info("Spout Version: " + ((NorteTro.useSpout) ? plugin.getServer().getPluginManager().getPlugin("Spout").getDescription().getFullName() : "none"));
		l.info("Factions Version: " + ((NorteTro.useFactions) ? plugin.getServer().getPluginManager().getPlugin("Factions").getDescription().getFullName() : "none"));
		l.info("Vault Version: " + ((NorteTro.useEconomy) ? plugin.getServer().getPluginManager().getPlugin("Vault").getDescription().getFullName() : "none"));
		l.info("======= End of Error Report =======");
		// Players only get a pointer to the console, since the report lines are logged.
		if (isPlayer) {
			player.sendMessage("Debug Report Printed to Console");
		}
		return true;
	}


}
