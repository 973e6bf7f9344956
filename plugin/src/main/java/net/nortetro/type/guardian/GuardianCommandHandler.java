/*
 * Handles the /guardian subcommands for the sender's selected NPC: help, toggle, addflag, remflag,
 * flags, allflags and aggro. Flags are entity type names, online players written "p:name", or
 * faction tags written "f:tag". Each NPC branch checks the selection first, then the NPC's type,
 * before changing anything. The method returns false only when a subcommand or its flag argument
 * is missing. Every other path, including an unknown subcommand, returns true.
 */
package net.nortetro.type.guardian;

import com.massivecraft.factions.Faction;
import com.massivecraft.factions.Factions;

import java.util.logging.Logger;

import net.nortetro.ConfigFile;
import net.nortetro.NPCTypeManager;
import net.nortetro.NorteTro;
import net.nortetro.entity.NPC;
import net.nortetro.util.CommandHandler;
import net.nortetro.util.EconomyHelper;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class GuardianCommandHandler extends CommandHandler {
	
	/**
	 * Used only for the console warning when a non-player runs the command.
	 */
	private Logger log = Logger.getLogger("Minecraft");
	
	public GuardianCommandHandler(NorteTro inst) {
		super(inst);
	}
	
	@Override
	public boolean runCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		/*
		 * USAGE:
		 * 
		 * /guardian
		 * 
		 * /guardian help -- shows this help page
		 * 
		 * /guardian toggle -- Converts the selected NPC into a guardian
		 * /guardian flags -- Shows all of the NPC's flags
		 * /guardian addflag [flag] -- Adds a flag to an NPC
		 * /guardian remflag [flag] -- Removes a flag from an NPC
		 * /guardian allflags -- Shows a list of all available flags
		 * /guardian aggro -- Toggles the NPC's aggressiveness
		 */
		
		Player player = null;
		
		// The cast throws for a console or other non-player sender. The warning goes to the server
		// log, not to the sender.
		try {
			player = (Player) sender;
		} catch (Exception e) {
			log.warning("[NorteTro] Only players can do that!");
			return true;
		}
		
		if (args.length < 1) {
			return false;
		}
		
		if (args[0].equalsIgnoreCase("help")) {
			showHelp(player);
		} else if (args[0].equalsIgnoreCase("toggle")) {
			
			// Trying to convert the NPC selected into a guardian
			if (plugin.getPlayersSelectedNpc(player) == null) {
				player.sendMessage(ChatColor.RED + "You need to select an NPC first!");
				return true;
			}
			
			// The selected NPC is looked up again here and turned into its NPC record through
			// getNpcInfo.
			NPC npc = plugin.getNpcInfo(plugin.getPlayersSelectedNpc(player));
			
			// Checking for a guardian before checking for regular gives a guardian the specific
			// "already" message.
			if (NPCTypeManager.isGuardian(npc)) {
				player.sendMessage(ChatColor.RED + "That NPC is already a guardian!");
				return true;
			}
			
			if (!NPCTypeManager.isRegular(npc)) {
				player.sendMessage(ChatColor.RED + "That NPC must be toggled back to regular before you can convert it to a new type!");
				return true;
			}
			
			// Charging comes only after every check has passed, so rejected conversions cost
			// nothing. A failed charge ends the command here with no message from this method.
			if (!EconomyHelper.chargePlayer(player, ConfigFile.toggleGuardian)) {
				return true;
			}
			
			NPCTypeManager.convertToGuardian(npc);
			player.sendMessage(ChatColor.YELLOW + npc.getName() + ChatColor.GREEN + " is now a guardian!");
			
		} else if (args[0].equalsIgnoreCase("addflag")) {
			if (args.length < 2) {
				return false;
			}
			
			if (plugin.getPlayersSelectedNpc(player) == null) {
				player.sendMessage(ChatColor.RED + "You need to select an NPC first!");
				return true;
			}
			
			NPC npc = plugin.getNpcInfo(plugin.getPlayersSelectedNpc(player));
			
			if (!NPCTypeManager.isGuardian(npc)) {
				player.sendMessage(ChatColor.RED + "That NPC is not a guardian");
				return true;
			}
			
			GuardianNPC guardian = (GuardianNPC) npc;
			
			EntityType flag = null;
			String flagName = null;
			
			// Flag syntax: "p:" picks an online player, "f:" a faction tag, and anything else is
			// read as an entity type name.
			if (args[1].startsWith("p:") || args[1].startsWith("f:")) {
				
				// Checking specific player or a Faction
				
				if (args[1].startsWith("p:")) { // <-- Player flag
					
					// If they're not online it'll be null
					args[1] = args[1].replace("p:", "");
					// replace removes every "p:" in the argument, not only the leading one;
					// Bukkit.getPlayer then looks the name up.
					Player p = Bukkit.getPlayer(args[1]);
					
					if (p == null) {
						player.sendMessage(ChatColor.RED + "Player not found");
						return true;
					}
					
					// Found the person!
					guardian.addPlayerFlag(p);
					
					// The prefix is put back so the confirmation shows the flag in the same form
					// the user typed.
					flagName = "p:" + args[1];
					
				} else if (args[1].startsWith("f:")) { // <-- Faction flag
					
					args[1] = args[1].replace("f:", "");
					// Lookup by faction tag through the Factions plugin; null means no faction has
					// that tag.
					Faction f = Factions.i.getByTag(args[1]);
					
					if (f == null) {
						player.sendMessage(ChatColor.RED + "Faction not found");
						return true;
					}
					
					// Found the faction!
					guardian.addFactionFlag(f);
					
					flagName = "f:" + args[1];
				}
				
			} else {
				// Checking EntityType
				args[1] = args[1].toUpperCase();
				
				// The name was upper-cased first, so "zombie" matches ZOMBIE. Unknown names make
				// valueOf throw IllegalArgumentException.
				try {
					flag = EntityType.valueOf(args[1]);
				} catch (IllegalArgumentException e) {
					player.sendMessage(ChatColor.RED + "Invalid Flag");
					return true;
				}
				
				// Rejects types not allowed as guardian flags, and types the guardian already
				// attacks, so adding the same type twice reports Invalid Flag.
				if (flag == null || !GuardianNPC.isValidEntityFlag(flag) || guardian.shouldAttack(flag, null)) {
					player.sendMessage(ChatColor.RED + "Invalid Flag");
					return true;
				}
				
				guardian.addEntityFlag(flag);
				flagName = flag.name();
			}
			
			player.sendMessage(ChatColor.GREEN + "The flag " + ChatColor.YELLOW + flagName + ChatColor.GREEN + " has been added to " + ChatColor.YELLOW + npc.getName());
			
		} else if (args[0].equalsIgnoreCase("remflag")) {
			if (args.length < 2) {
				return false;
			}
			
			if (plugin.getPlayersSelectedNpc(player) == null) {
				player.sendMessage(ChatColor.RED + "You need to select an NPC first!");
				return true;
			}
			
			NPC npc = plugin.getNpcInfo(plugin.getPlayersSelectedNpc(player));
			
			if (!NPCTypeManager.isGuardian(npc)) {
				player.sendMessage(ChatColor.RED + "That NPC is not a guardian");
				return true;
			}
			
			GuardianNPC guardian = (GuardianNPC) npc;
			
			EntityType flag = null;
			
			String flagName = null;
			
			if (args[1].startsWith("p:") || args[1].startsWith("f:")) {
				// Checking specific player or a Faction
				
				if (args[1].startsWith("p:")) { // <-- Player flag
					
					args[1] = args[1].replace("p:", "");
					
					// Removal checks the name against the guardian's own player flags, so unlike
					// adding, the player need not be online.
					if (!guardian.shouldAttackPlayer(args[1])) {
						player.sendMessage(ChatColor.RED + "Invalid Flag");
						return true;
					}
					
					guardian.removePlayerFlag(args[1]);
					flagName = "p:" + args[1];
					
				} else if (args[1].startsWith("f:")) { // <-- Faction flag
					
					args[1] = args[1].replace("f:", "");
					
					// The faction must still exist, because the check and the removal both take a
					// Faction object.
					Faction f = Factions.i.getByTag(args[1]);
					if (f == null) {
						player.sendMessage(ChatColor.RED + "Faction not found");
						return true;
					}
					if (!guardian.shouldAttack(f)) {
						player.sendMessage(ChatColor.RED + "Invalid Flag");
						return true;
					}
					
					guardian.removeFactionFlag(f);
					flagName = "f:" + args[1];
				}
				
			} else {
				// Checking EntityType
				args[1] = args[1].toUpperCase();
				
				try {
					flag = EntityType.valueOf(args[1]);
				} catch (IllegalArgumentException e) {
					player.sendMessage(ChatColor.RED + "Invalid Flag");
					return true;
				}
				
				// The reverse of the add check: the type must be valid and currently attacked
				// before it can be removed.
				if (flag == null || !GuardianNPC.isValidEntityFlag(flag) || !guardian.shouldAttack(flag, null)) {
					player.sendMessage(ChatColor.RED + "Invalid Flag");
					return true;
				}
				
				guardian.removeEntityFlag(flag);
				flagName = flag.name();
			}
			
			player.sendMessage(ChatColor.GREEN + "The flag " + ChatColor.YELLOW + flagName + ChatColor.GREEN + " has been removed from " + ChatColor.YELLOW + npc.getName());
		} else if (args[0].equalsIgnoreCase("flags")) {
			
			if (plugin.getPlayersSelectedNpc(player) == null) {
				player.sendMessage(ChatColor.RED + "You need to select an NPC first!");
				return true;
			}
			
			NPC npc = plugin.getNpcInfo(plugin.getPlayersSelectedNpc(player));
			
			if (!NPCTypeManager.isGuardian(npc)) {
				player.sendMessage(ChatColor.RED + "That NPC is not a guardian");
				return true;
			}
			
			GuardianNPC guardian = (GuardianNPC) npc;
			
			guardian.listFlags(player);
			
		} else if (args[0].equalsIgnoreCase("allflags")) {
			
			// Needs no selected NPC; it is a static listing.
			GuardianNPC.listAllFlags(player);
		}
		
		else if (args[0].equalsIgnoreCase("aggro")) {
			
			if (plugin.getPlayersSelectedNpc(player) == null) {
				player.sendMessage(ChatColor.RED + "You need to select an NPC first!");
				return true;
			}
			
			NPC npc = plugin.getNpcInfo(plugin.getPlayersSelectedNpc(player));
			
			if (!NPCTypeManager.isGuardian(npc)) {
				player.sendMessage(ChatColor.RED + "That NPC is not a guardian");
				return true;
			} else {
				GuardianNPC guardian = (GuardianNPC) npc;
				// The value aggro() returns is what the player is told as the NPC's new
				// aggressiveness.
				boolean aggressive = guardian.aggro();
				player.sendMessage(ChatColor.GREEN + "Set " + ChatColor.YELLOW + guardian.getName() + "'s" + ChatColor.GREEN + " aggessivness to " + ChatColor.YELLOW + aggressive);
			}
			
		}
		
		// Unknown subcommands also end here, returning true with no message.
		return true;
	}
	
	/**
	 * Fixed help text; update it to match whenever a runCommand branch is added or renamed.
	 */
	public void showHelp(Player player) {
		
		ChatColor ge = ChatColor.GREEN;
		ChatColor go = ChatColor.GOLD;
		ChatColor ye = ChatColor.YELLOW;
		ChatColor bl = ChatColor.BLUE;
		
		player.sendMessage(go + "===== NorteTro Guardian Help =====");
		player.sendMessage(bl + "[] are required, <> are optional");
		
		player.sendMessage(ye + "/guardian help -- " + ge + "Shows this help page");
		
		player.sendMessage(ye + "/guardian toggle -- " + ge + "Converts the selected NPC into a guardian");
		player.sendMessage(ye + "/guardian flags -- " + ge + "Shows all of the NPC's flags");
		player.sendMessage(ye + "/guardian addflag [flag] -- " + ge + "Adds a flag to an NPC");
		player.sendMessage(ye + "/guardian remflag [flag] -- " + ge + "Removes a flag from an NPC");
		player.sendMessage(ye + "/guardian allflags -- " + ge + "Show a list of all available flags");
		player.sendMessage(ye + "/guardian aggro -- " + ge + "Toggles the NPC's agressivness");
		
		player.sendMessage(go + "======================================");
		
	}
	
}
