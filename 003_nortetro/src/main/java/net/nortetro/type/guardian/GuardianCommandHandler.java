package net.nortetro.type.guardian;

import com.massivecraft.factions.Faction;
import com.massivecraft.factions.Factions;

import java.util.logging.Logger;

import net.nortetro.NPCData;
import net.nortetro.NPCTypeManager;
import net.nortetro.NorteTro;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

@SuppressWarnings("deprecation")
public class GuardianCommandHandler implements CommandExecutor {
	
	private Logger log = Logger.getLogger("Minecraft");
	private NorteTro plugin;
	
	public GuardianCommandHandler(NorteTro inst)
	{
		this.plugin = inst;
	}
	
	/**
	 * Handles the guardian subcommands. A true return means the command was handled, and false
	 * asks Bukkit to show the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		Player player = null;
		try
		{
			// Only players have a selected NPC. Any other sender only gets a console warning, and
			// the command still counts as handled.
			player = (Player) sender;
		} catch(Exception e) {
			log.warning("[" + "NorteTro" + "] " + "Only players can do that!");
			return true;
		}
		
		// A bare "/guardian" with no subcommand shows the usage text.
		if(args.length < 1) return false;
		
		if(args[0].equalsIgnoreCase("help"))
		{
			showHelp(player);
		} else if(args[0].equalsIgnoreCase("toggle"))
		{
			if(plugin.getPlayersSelectedNpc(player) == null)
			{
				player.sendMessage(ChatColor.RED + "You need to select an NPC first!");
				return true;
			}
			
			NPCData npc = plugin.getNpcInfo(plugin.getPlayersSelectedNpc(player));
			
			if(NPCTypeManager.isGuardian(npc))
			{
				player.sendMessage(ChatColor.RED + "That NPC is already a guardian!");
				return true;
			}
			
			NPCTypeManager.convertToGuardian(npc);
			player.sendMessage(ChatColor.YELLOW + npc.npc.getName() + ChatColor.GREEN + " is now a guardian!");
		} else if(args[0].equalsIgnoreCase("addflag"))
		{
			if(args.length < 2) return false;
			
			if(plugin.getPlayersSelectedNpc(player) == null)
			{
				player.sendMessage(ChatColor.RED + "You need to select an NPC first!");
				return true;
			}
			
			NPCData npc = plugin.getNpcInfo(plugin.getPlayersSelectedNpc(player));
			
			if(!NPCTypeManager.isGuardian(npc))
			{
				player.sendMessage(ChatColor.RED + "That NPC is not a guardian");
				return true;
			}
			
			// Once isGuardian has passed, the NPC's data is treated as GuardianNPCData.
			GuardianNPCData guardian = (GuardianNPCData) npc;
			
			EntityType flag = null;
			String flagName = null;
			// A flag with no "p:" or "f:" prefix is an entity type name. It is upper-cased because
			// the EntityType constants are upper case, so "zombie" matches ZOMBIE.
			if(!args[1].startsWith("p:") && !args[1].startsWith("f:"))
			{
				args[1] = args[1].toUpperCase();
				try
				{
					flag = EntityType.valueOf(args[1]);
				} catch(IllegalArgumentException e)
				{
					player.sendMessage(ChatColor.RED + "Invalid Flag");
					return true;
				}
				
				// Rejects types that may not be flags, and types the guardian already attacks, so
				// a flag is never added twice.
				if(flag == null || !GuardianNPCData.isValidEntityFlag(flag) || guardian.shouldAttack(flag))
				{
					player.sendMessage(ChatColor.RED + "Invalid Flag!");
					log.info("invalid");
					return true;
				}
				
				guardian.addEntityFlag(flag);
				flagName = flag.getName();
			} else if(args[1].startsWith("p:"))
			{
				// The text after the prefix is a player name, and the player must be online to be
				// found.
				args[1] = args[1].replace("p:", "");
				
				Player p = Bukkit.getPlayer(args[1]);
				if(p == null)
				{
					player.sendMessage(ChatColor.RED + "Player not found");
					return true;
				}
				
				guardian.addPlayerFlag(p);
				// The message echoes the typed name, not the player's own spelling of it.
				flagName = "p:" + args[1];
			} else if(args[1].startsWith("f:"))
			{
				args[1] = args[1].replace("f:", "");
				
				Faction f = null;
				// The text after the prefix is a faction tag, and the lookup gives null when no
				// faction has it.
				if((f = Factions.i.getByTag(args[1])) == null)
				{
					player.sendMessage(ChatColor.RED + "Faction not found");
					return true;
				}
				
				guardian.addFactionFlag(f);
				flagName = "f:" + args[1];
			}
			
			player.sendMessage(ChatColor.GREEN + "The flag " + ChatColor.YELLOW + flagName + ChatColor.GREEN + " has been added to " + ChatColor.YELLOW +  npc.npc.getName());
		} else if(args[0].equalsIgnoreCase("remflag"))
		{
			if(args.length < 2) return false;
			
			if(plugin.getPlayersSelectedNpc(player) == null)
			{
				player.sendMessage(ChatColor.RED + "You need to select an NPC first!");
				return true;
			}
			
			NPCData npc = plugin.getNpcInfo(plugin.getPlayersSelectedNpc(player));
			
			if(!NPCTypeManager.isGuardian(npc))
			{
				player.sendMessage(ChatColor.RED + "That NPC is not a guardian");
				return true;
			}
			
			GuardianNPCData guardian = (GuardianNPCData) npc;
			
			EntityType flag = null;
			String flagName = null;
			if(!args[1].startsWith("p:") && !args[1].startsWith("f:"))
			{
				args[1] = args[1].toUpperCase();
				try
				{
					flag = EntityType.valueOf(args[1]);
				} catch(IllegalArgumentException e)
				{
					player.sendMessage(ChatColor.RED + "Invalid Flag");
					return true;
				}
				
				// Unlike addflag, removal needs the type to be flagged already.
				if(flag == null || !GuardianNPCData.isValidEntityFlag(flag) || !guardian.shouldAttack(flag))
				{
					player.sendMessage(ChatColor.RED + "Invalid Flag");
					return true;
				}
				
				guardian.removeEntityFlag(flag);
				flagName = flag.getName();
			} else if(args[1].startsWith("p:"))
			{
				args[1] = args[1].replace("p:", "");

				// Player flags are checked and removed by name, so the player does not need to be
				// online.
				if(!guardian.shouldAttackPlayer(args[1]))
				{
					player.sendMessage(ChatColor.RED + "Invalid Flag");
					return true;
				}
				guardian.removePlayerFlag(args[1]);
				flagName = "p:" + args[1];
			} else if(args[1].startsWith("f:"))
			{
				args[1] = args[1].replace("f:", "");
				
				if(!guardian.shouldAttackFaction(args[1]))
				{
					player.sendMessage(ChatColor.RED + "Invalid Flag");
					return true;
				}
				
				guardian.removeFactionFlag(args[1]);
				flagName = "f:" + args[1];
			}
			
			player.sendMessage(ChatColor.GREEN + "The flag " + ChatColor.YELLOW + flagName + ChatColor.GREEN + " has been removed from " + ChatColor.YELLOW +  npc.npc.getName());
		} else if(args[0].equalsIgnoreCase("flags"))
		{
			if(plugin.getPlayersSelectedNpc(player) == null)
			{
				player.sendMessage(ChatColor.RED + "You need to select an NPC first!");
				return true;
			}
			
			NPCData npc = plugin.getNpcInfo(plugin.getPlayersSelectedNpc(player));
			
			if(!NPCTypeManager.isGuardian(npc))
			{
				player.sendMessage(ChatColor.RED + "That NPC is not a guardian");
				return true;
			}
			
			GuardianNPCData guardian = (GuardianNPCData) npc;
			guardian.listFlags(player);
		} else if(args[0].equalsIgnoreCase("allflags"))
		{
			GuardianNPCData.listAllFlags(player);
		} else if(args[0].equalsIgnoreCase("aggro"))
		{
			if(plugin.getPlayersSelectedNpc(player) == null)
			{
				player.sendMessage(ChatColor.RED + "You need to select an NPC first!");
				return true;
			}
			
			NPCData npc = plugin.getNpcInfo(plugin.getPlayersSelectedNpc(player));
			
			if(!NPCTypeManager.isGuardian(npc))
			{
				player.sendMessage(ChatColor.RED + "That NPC is not a guardian");
				return true;
			}
			
			GuardianNPCData guardian = (GuardianNPCData) npc;
			// aggro() flips the setting, and its return value is shown as the new state.
			boolean a = guardian.aggro();
			player.sendMessage(ChatColor.GREEN + "Set " + ChatColor.YELLOW + guardian.npc.getName() + "'s" + ChatColor.GREEN + " aggessivness to " + ChatColor.YELLOW + a);
		}
		
		// Unknown subcommands also end here, so they get no usage text.
		return true;
	}

	public void showHelp(Player player)
	{		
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
