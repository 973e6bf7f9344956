package net.nortetro.type.guardian;

import com.massivecraft.factions.Faction;
import com.massivecraft.factions.Factions;

import java.util.logging.Logger;

import net.nortetro.ConfigFile;
import net.nortetro.NPCTypeManager;
import net.nortetro.NorteTro;
import net.nortetro.npclib.entity.NPC;
import net.nortetro.util.EconomyHelper;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class GuardianCommandHandler implements CommandExecutor {
    private Logger log = Logger.getLogger("Minecraft");
    private NorteTro plugin;

    public GuardianCommandHandler(NorteTro inst) {
        this.plugin = inst;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        Player player = null;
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
            this.showHelp(player);
        } else if (args[0].equalsIgnoreCase("toggle")) {
            if (plugin.getPlayersSelectedNpc(player) == null) {
                player.sendMessage(ChatColor.RED + "You need to select an NPC first!");
                return true;
            }

            NPC npc = plugin.getNpcInfo(plugin.getPlayersSelectedNpc(player));
            if (NPCTypeManager.isGuardian(npc)) {
                player.sendMessage(ChatColor.RED + "That NPC is already a guardian!");
                return true;
            } else if (!NPCTypeManager.isRegular(npc)) {
                player.sendMessage(ChatColor.RED + "That NPC must be toggled back to regular before you can convert it to a new type!");
                return true;
            }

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
            if (!args[1].startsWith("p:") && !args[1].startsWith("f:")) {
                args[1] = args[1].toUpperCase();

                try {
                    flag = EntityType.valueOf(args[1]);
                } catch (IllegalArgumentException e) {
                    player.sendMessage(ChatColor.RED + "Invalid Flag");
                    return true;
                }

                if (flag == null || !GuardianNPC.isValidEntityFlag(flag) || guardian.shouldAttack(flag, null)) {
                    player.sendMessage(ChatColor.RED + "Invalid Flag!");
                    log.info("invalid");
                    return true;
                }

                guardian.addEntityFlag(flag);
                flagName = flag.name();

            } else if (args[1].startsWith("p:")) {
                args[1] = args[1].replace("p:", "");
                Player p = Bukkit.getPlayer(args[1]);
                if (p == null) {
                    player.sendMessage(ChatColor.RED + "Player not found");
                    return true;
                }

                guardian.addPlayerFlag(p);
                flagName = "p:" + args[1];
            } else if (args[1].startsWith("f:")) {
                args[1] = args[1].replace("f:", "");
                Faction f = Factions.i.getByTag(args[1]);

                if (f == null) {
                    player.sendMessage(ChatColor.RED + "Faction not found");
                    return true;
                }

                guardian.addFactionFlag(f);
                flagName = "f:" + args[1];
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
            if (!args[1].startsWith("p:") && !args[1].startsWith("f:")) {
                args[1] = args[1].toUpperCase();

                try {
                    flag = EntityType.valueOf(args[1]);
                } catch (IllegalArgumentException e) {
                    player.sendMessage(ChatColor.RED + "Invalid Flag");
                    return true;
                }

                if (flag == null || !GuardianNPC.isValidEntityFlag(flag) || !guardian.shouldAttack(flag, null)) {
                    player.sendMessage(ChatColor.RED + "Invalid Flag");
                    return true;
                }

                guardian.removeEntityFlag(flag);
                flagName = flag.name();

            } else if (args[1].startsWith("p:")) {
                args[1] = args[1].replace("p:", "");

                if (!guardian.shouldAttackPlayer(args[1])) {
                    player.sendMessage(ChatColor.RED + "Invalid Flag");
                    return true;
                }

                guardian.removePlayerFlag(args[1]);
                flagName = "p:" + args[1];
            } else if (args[1].startsWith("f:")) {
                args[1] = args[1].replace("f:", "");

                if (!guardian.shouldAttackFaction(args[1])) {
                    player.sendMessage(ChatColor.RED + "Invalid Flag");
                    return true;
                }

                guardian.removeFactionFlag(args[1]);
                flagName = "f:" + args[1];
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
            GuardianNPC.listAllFlags(player);
        } else if (args[0].equalsIgnoreCase("aggro")) {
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
            boolean aggressive = guardian.aggro();
            player.sendMessage(ChatColor.GREEN + "Set " + ChatColor.YELLOW + guardian.getName() + "'s" + ChatColor.GREEN + " aggessivness to " + ChatColor.YELLOW + aggressive);
        }

        return true;
    }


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
