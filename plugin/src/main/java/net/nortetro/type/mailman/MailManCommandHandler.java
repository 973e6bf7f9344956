/*
 * Runs the /mailman subcommands for the player who sent them. Most branches follow the same gate:
 * reject non-players, check a NorteTro.mailman.* permission, require a selected NPC that is a
 * MailManNPC, then check its registered and linked flags before acting. Register, unregister and
 * send hand off to MailManNPC methods that return a JSONObject, and the branch answers the player
 * from its "error" or "response" key. Check and read only look letters up in the static mail map,
 * and getNextLetterID reads the same map.
 */
package net.nortetro.type.mailman;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import net.nortetro.ConfigFile;
import net.nortetro.NPCTypeManager;
import net.nortetro.NorteTro;
import net.nortetro.entity.EntityHumanNPC;
import net.nortetro.entity.NPC;
import net.nortetro.util.CommandHandler;
import net.nortetro.util.EconomyHelper;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.json.JSONException;
import org.json.JSONObject;

public class MailManCommandHandler extends CommandHandler {
	
	/**
	 * Shared by every handler. The key is player name + "|" + mailman NPC id, so "p1|4" holds p1's
	 * letters at the mailman with id 4. Arrays may hold null slots, which check and read skip.
	 */
	public static Map<String, Letter[]> mail;
	
	private static final Logger log = Logger.getLogger("Minecraft");
	
	public MailManCommandHandler(NorteTro p) {
		super(p);
		
		// Because the map is static, building another handler replaces it with an empty map and
		// drops every letter stored so far.
		mail = new HashMap<String, Letter[]>();
	}
	
	
	@Override
	public boolean runCommand(CommandSender sender,Command cmd, String label, String[] args) {
		Player player = null;
		// A console or other non-player sender fails the cast; the catch logs and returns true so
		// no usage text is shown.
		try {
			player = (Player) sender;
		} catch (Exception e) {
			Logger.getLogger("Minecraft").info("[NorteTro] You have to be a player to do that!");
			return true;
		}
		// Returning false lets Bukkit print the command's usage message; the same happens below
		// when a subcommand lacks its arguments.
		if(args.length < 1) {
			return false;
		}
		//COMMAND: /mailman info
		if(args[0].equalsIgnoreCase("info")) {
			if(!NorteTro.playerHasPermission(player, "NorteTro.mailman.info")) {
				player.sendMessage(ChatColor.RED + "You do not have permission to do that");
				return true;
			}
			EntityHumanNPC hn = plugin.getPlayersSelectedNpc(player);
			if(hn == null) {
				player.sendMessage(ChatColor.RED + "You need to select an NPC first");
				return true;
			}
			NPC npc = plugin.getNpcInfo(hn);
			if(!NPCTypeManager.isMailMan(npc)) {
				player.sendMessage(ChatColor.RED + "That NPC is not a mailman!");
				return true;
			}
			MailManNPC mailman = (MailManNPC) npc;
			// A linked but unregistered mailman gets "not registered"; any unlinked mailman gets
			// "not linked", whatever its registered flag.
			if(mailman.isLinked() && !mailman.isRegistered()) {
				player.sendMessage(ChatColor.RED + "That NPC is not registered!");
				return true;
			} else if(!mailman.isLinked()) {
				player.sendMessage(ChatColor.RED + "That mailman is not linked! Remember, it may take up to 2 minutes for your link to take effect.");
				return true;
			}
			// No return follows, so "info" runs on through the chain below, matches none of its
			// names and ends at the final return true.
			player.sendMessage(mailman.getName());
			player.sendMessage("=================");
			player.sendMessage("MMID: " + mailman.getMMID());
			player.sendMessage("NPCID: " + mailman.getId());
			player.sendMessage("ENPCID: " + mailman.getExternalNPCID());
			player.sendMessage("ESID: " + mailman.getServer()); 
		}
		// Help alone needs no permission and no selected NPC.
		if(args[0].equalsIgnoreCase("help")) {
			showHelp(player);
			return true;
		} else 
		//COMMAND: /mailman getip
		if(args[0].equalsIgnoreCase("getip")) {
			if(!NorteTro.playerHasPermission(player, "NorteTro.mailman.getip")) {
				player.sendMessage(ChatColor.RED + "You do not have permission to do that");
				return true;
			}
			String serverIp = NorteTro.ip;
			String port = "";
			// The port is shown only when it differs from the default 25565, so a server on 25566
			// shows the IP followed by ":25566".
			if(Bukkit.getPort() != 25565) {
				port = ":" + Bukkit.getPort();
			}
			player.sendMessage(ChatColor.GREEN + "Your server's IP is " + ChatColor.YELLOW + serverIp + port);
		} else
		//COMMAND: /mailman toggle
		if(args[0].equalsIgnoreCase("toggle")) {
			if(!NorteTro.playerHasPermission(player, "NorteTro.mailman.toggle")) {
				player.sendMessage(ChatColor.RED + "You do not have permission to do that");
				return true;
			}
			EntityHumanNPC hn = plugin.getPlayersSelectedNpc(player);
			if(hn == null) {
				player.sendMessage(ChatColor.RED + "You need to select an NPC first");
				return true;
			}
			NPC npc = plugin.getNpcInfo(hn);
			if(NPCTypeManager.isMailMan(npc)) {
				player.sendMessage(ChatColor.RED + "That NPC is already a mailman!");
				return true;
			}
			if(!NPCTypeManager.isRegular(npc)) {
				player.sendMessage(ChatColor.RED + "That NPC must be toggled back to regular before you can convert it to a new type!");
				return true;
			}
			// The cost is charged before conversion; when chargePlayer returns false the command
			// ends with no message from this branch.
			if(!EconomyHelper.chargePlayer(player, ConfigFile.toggleMailman)) {
				return true;
			}
			NPCTypeManager.convertToMailMan(npc);
			player.sendMessage(ChatColor.YELLOW + npc.getName() + ChatColor.GREEN + " is now a " + ChatColor.YELLOW + "MailMan");	
		} else 
		//COMMAND: /mailman register [Server IP] [NPC ID]
		if(args[0].equalsIgnoreCase("register")) {
			// The argument count is checked before the permission, so a short command shows usage
			// even to a player without permission.
			if(args.length < 3) {
				return false;
			}
			String fullIp = args[1];
			String id = args[2];
			if(!NorteTro.playerHasPermission(player, "NorteTro.mailman.register")) {
				player.sendMessage(ChatColor.RED + "You do not have permission to do that");
				return true;
			}
			EntityHumanNPC hn = plugin.getPlayersSelectedNpc(player);
			if(hn == null) {
				player.sendMessage(ChatColor.RED + "You need to select an NPC first");
				return true;
			}
			NPC npc = plugin.getNpcInfo(hn);
			if(!NPCTypeManager.isMailMan(npc)) {
				player.sendMessage(ChatColor.RED + "That NPC is not a mailman!");
				return true;
			}
			MailManNPC mailman = (MailManNPC) npc;
			if(mailman.isRegistered()) {
				player.sendMessage(ChatColor.RED + "That NPC is already registered!");
				return true;
			}
			String ip = "";
			String epn = "";
			// "host:25570" gives ip "host" and epn "25570"; text after a second colon is dropped,
			// and without a colon the port defaults to "25565".
			if(fullIp.contains(":")) {
				ip = fullIp.split(":")[0];
				epn = fullIp.split(":")[1];
			} else {
				ip = fullIp;
				epn = "25565";
			}
			JSONObject j = null;
			String r = null;
			// A null reply leaves r null and is reported as success. A reply without an "error"
			// key makes getString throw; the catch only prints the trace, so r also stays null and
			// the player sees the success message.
			try {
				j = mailman.register(id, ip, epn);
				if(j != null) {
					// ALREADY_REGISTERED and INVALID_IP_ADDRESS fall into r and are reported below.
					// Any other error stops here.
					if(j.has("error") && !j.getString("error").equals("ALREADY_REGISTERED") && !j.getString("error").equals("INVALID_IP_ADDRESS")) {
						player.sendMessage(ChatColor.RED + "An error has occurred in performing your command. Please check the server console for details.");
						log.info("[NorteTro] An error has occurred when performing the command '/" + cmd.getName() + " " + args[0] + "': " + j.getString("error"));
						return true;
					} else {
						r = j.getString("error");
					}
				} else {
					r = null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(r == null) {
				player.sendMessage(ChatColor.YELLOW + npc.getName() + ChatColor.GREEN + " is now registered to the NPC with the id " + ChatColor.YELLOW + id + ChatColor.GREEN + " on " + ChatColor.YELLOW + ip);
				return true;
			} else if(r.equals("INVALID_IP_ADDRESS")) {
				player.sendMessage(ChatColor.RED + "Invalid IP address");
				return true;
			} else if(r.equals("ALREADY_REGISTERED")) {
				player.sendMessage(ChatColor.RED + "That MailMan was already registered, but the local data was lost. The data was downloaded to your server, and your MailMan's data was successfully restored.");
				return true;
			}
		} else
		//COMMAND: /mailman unregister
		if(args[0].equalsIgnoreCase("unregister")) {
			if(!NorteTro.playerHasPermission(player, "NorteTro.mailman.unregister")) {
				player.sendMessage(ChatColor.RED + "You do not have permission to do that");
				return true;
			}
			EntityHumanNPC hn = plugin.getPlayersSelectedNpc(player);
			if(hn == null) {
				player.sendMessage(ChatColor.RED + "You need to select an NPC first");
				return true;
			}
			NPC npc = plugin.getNpcInfo(hn);
			if(!NPCTypeManager.isMailMan(npc)) {
				player.sendMessage(ChatColor.RED + "That NPC is not a mailman!");
				return true;
			}
			MailManNPC mailman = (MailManNPC) npc;
			// Only a linked but unregistered mailman is refused here; an unlinked one goes on to
			// unregister.
			if(mailman.isLinked() && !mailman.isRegistered()) {
				player.sendMessage(ChatColor.RED + "That NPC is not registered!");
				return true;
			}
			// If getString throws, the trace is printed and the flow continues to the success
			// message below.
			try {
				JSONObject j = mailman.unregister();
				if(j.has("error")) {
					player.sendMessage(ChatColor.RED + "An error has occurred in performing your command. Please check the server console for details.");
					log.info("[NorteTro] An error has occurred when performing the command '/" + cmd.getName() + " " + args[0] + "': " + j.getString("error"));
					return true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			player.sendMessage(ChatColor.YELLOW + npc.getName() + ChatColor.GREEN + " is now unregistered. The MailMan that " + ChatColor.YELLOW + npc.getName() + ChatColor.GREEN + " was connected to will be unregsitered aswell.");
		} else 
		//COMMAND: /mailman send <player> <message>
		if(args[0].equalsIgnoreCase("send")) {
			if(args.length < 3) {
				return false;
			}
			// Words from args[2] on are joined with a space after each, so "/mailman send p1 hi
			// there" gives the message "hi there " with a trailing space. This runs before the
			// permission check.
			String p = args[1];
			String message = "";
			for(int i = 2;i < args.length;i++) {
				message = message + args[i] + " ";
			}
			if(!NorteTro.playerHasPermission(player, "NorteTro.mailman.send")) {
				player.sendMessage(ChatColor.RED + "You do not have permission to do that");
				return true;
			}
			EntityHumanNPC hn = plugin.getPlayersSelectedNpc(player);
			if(hn == null) {
				player.sendMessage(ChatColor.RED + "You need to select an NPC first");
				return true;
			}
			NPC npc = plugin.getNpcInfo(hn);
			if(!NPCTypeManager.isMailMan(npc)) {
				player.sendMessage(ChatColor.RED + "That NPC is not a mailman!");
				return true;
			}
			MailManNPC mailman = (MailManNPC) npc;
			// Unlike the other branches, send requires registration first and then a link, so an
			// unregistered mailman is refused even when it is linked.
			if(!mailman.isRegistered()) {
				player.sendMessage(ChatColor.RED + "That mailman is not registered");
				return true;
			}
			if(!mailman.isLinked()) {
				player.sendMessage(ChatColor.RED + "That mailman is not linked! Remember, it may take up to 2 minutes for your link to take effect.");
				return true;
			}
			// The fee is taken before the mail is sent, so an error reply below comes after the
			// player has already paid.
			if(!EconomyHelper.chargePlayer(player, ConfigFile.sendMail)) {
				return true;
			}
			// The new letter starts with status "unread" and ID 0; the arguments are message,
			// recipient, sender name, the mailman's server, status, ID and the mailman.
			JSONObject j = mailman.sendMail(new Letter(message, p, player.getName(), mailman.getServer(), "unread", 0, mailman));
			if(j.has("error")) {
				player.sendMessage(ChatColor.RED + "An error has occurred in performing your command. Please check the server console for details.");
				try {
					log.info("[NorteTro] An error has occurred when performing the command '/" + cmd.getName() + " " + args[0] + "': " + j.getString("error"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return true;
			} else {
				String r = null;
				try {
					r = j.getString("response");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Only "SENT" and "INVALID_MMID" get a reply; any other response falls through to
				// the final return true with no message.
				if(r.equals("SENT")) {
					player.sendMessage(ChatColor.GREEN + "Message sent!");
					return true;
				} else if(r.equals("INVALID_MMID")) {
					player.sendMessage(ChatColor.RED + "Error in sending message (Error Code 101)");
					return true;
				}
			}
		} else
		//COMMAND: /mailman check
		if(args[0].equalsIgnoreCase("check")) {
			if(!NorteTro.playerHasPermission(player, "NorteTro.mailman.check")) {
				player.sendMessage(ChatColor.RED + "You do not have permission to do that");
				return true;
			}
			EntityHumanNPC hn = plugin.getPlayersSelectedNpc(player);
			if(hn == null) {
				player.sendMessage(ChatColor.RED + "You need to select an NPC first");
				return true;
			}
			NPC npc = plugin.getNpcInfo(hn);
			if(!NPCTypeManager.isMailMan(npc)) {
				player.sendMessage(ChatColor.RED + "That NPC is not a mailman!");
				return true;
			}
			MailManNPC mailman = (MailManNPC) npc;
			if(mailman.isLinked() && !mailman.isRegistered()) {
				player.sendMessage(ChatColor.RED + "That NPC is not registered!");
				return true;
			}
			if(!mailman.isLinked()) {
				player.sendMessage(ChatColor.RED + "That mailman is not linked! Remember, it may take up to 2 minutes for your link to take effect.");
				return true;
			}
			player.sendMessage(ChatColor.BLUE + player.getName() + "'s Mailbox");
			player.sendMessage(ChatColor.BLUE + "===================================");
			// Letters are looked up under the sender's own name and this mailman's id, so a player
			// sees only their own mailbox at this mailman.
			Letter[] letters = mail.get(player.getName() + "|" + mailman.getId());
			mail.put(player.getName() + "|" + mailman.getId(), letters);
			if(letters == null) {
				player.sendMessage(ChatColor.GRAY + "Mailbox Empty");
				return true;
			}
			for(int i = 0;i < letters.length;i++) {
				Letter l = letters[i];
				if(l != null) {
					// Unread letters are listed in white, all others in gray.
					ChatColor c = ChatColor.GRAY;
					if(l.getStatus().equals("unread")) {
						c = ChatColor.WHITE;
					}
					// The preview keeps 11 characters, or one less than the length for messages
					// under 12: "hello there " (12 chars) shows "hello there", and a 5-character
					// message shows its first 4, each followed by "...".
					int previewLength = 11;
					if(l.getMessage().toCharArray().length < 12) {
						previewLength = l.getMessage().toCharArray().length - 1;
					}
					// Each line shows the ID, "> ", the sender, the sending server in parentheses,
					// then the preview; the ID shown is what read expects.
					player.sendMessage(c + "" + l.getID() + "> " + l.getPlayerFrom() + " (" + l.getServerFrom() + "): " + l.getMessage().substring(0, previewLength) + "...");
				}										
			}
		} else
		//COMMAND: /mailman read [message number]
		if(args[0].equalsIgnoreCase("read")) {
			if(args.length < 2) {
				return false;
			}
			if(!NorteTro.playerHasPermission(player, "NorteTro.mailman.read")) {
				player.sendMessage(ChatColor.RED + "You do not have permission to do that");
				return true;
			}
			EntityHumanNPC hn = plugin.getPlayersSelectedNpc(player);
			if(hn == null) {
				player.sendMessage(ChatColor.RED + "You need to select an NPC first");
				return true;
			}
			NPC npc = plugin.getNpcInfo(hn);
			if(!NPCTypeManager.isMailMan(npc)) {
				player.sendMessage(ChatColor.RED + "That NPC is not a mailman!");
				return true;
			}
			MailManNPC mailman = (MailManNPC) npc;
			if(mailman.isLinked() && !mailman.isRegistered()) {
				player.sendMessage(ChatColor.RED + "That NPC is not registered!");
				return true;
			}
			if(!mailman.isLinked()) {
				player.sendMessage(ChatColor.RED + "That mailman is not linked! Remember, it may take up to 2 minutes for your link to take effect.");
				return true;
			}
			Letter[] letters = mail.get(player.getName() + "|" + mailman.getId());
			// A player with no entry in the map gets the same reply as one asking for an unknown
			// ID.
			if(letters == null) {
				player.sendMessage(ChatColor.RED + "Invalid Message ID");
				return true;
			}
			Letter l = null;
			boolean found = false;
			// IDs are compared as text against the argument, and found keeps the first match.
			// "/mailman read 2" finds the letter whose ID prints as "2".
			for(int i = 0;i < letters.length;i++) {
				if(letters[i] == null) {
					continue;
				}
				if(String.valueOf(letters[i].getID()).equals(args[1]) && !found) {
					l = letters[i];
					found = true;
				}
			}
			if(l == null) {
				player.sendMessage(ChatColor.RED + "Invalid message ID");
				return true;
			}
			// displayMessage sends to the letter's recipient, looked up by exact name; its false
			// result when that player is offline is ignored.
			displayMessage(l);
		}
		return true;
	}
	
	private void showHelp(Player player) {
		ChatColor ge = ChatColor.GREEN;
		ChatColor go = ChatColor.GOLD;
		ChatColor ye = ChatColor.YELLOW;
		ChatColor bl = ChatColor.BLUE;
		player.sendMessage(go + "===== NorteTro MailMan Help =====");
		player.sendMessage(bl + "[] are required, <> are optional");
		player.sendMessage(ye + "/mailman help -- " + ge + "Shows this help page");
		player.sendMessage(ye + "/mailman getip -- " + ge + "Shows you your server's ip (to use in the register command)");
		player.sendMessage(ye + "/mailman toggle -- " + ge + "Converts the selected NPC into a mailman");
		player.sendMessage(ye + "/mailman register [Server IP] [NPC ID] -- " + ge + "Links the mailman with the specified remote mailman (enter in your own IP for a mailman in your server). IPs MAY NOT be domain names. They MUST be xx.xxx.xx.xxx (not mc.myserver.com)");
		player.sendMessage(ye + "/mailman unregister -- " + ge + "Unregisters the mailman (to change remote mailman or delete NPC). The mailman will unregister automatically upon deletion");
		player.sendMessage(ye + "/mailman send [player] [message] -- " + ge + "Sends a message to the specified player");
		player.sendMessage(ye + "/mailman check -- " + ge + "Checks for new mail");
		player.sendMessage(ye + "/mailman read [#] -- " + ge + "Displays the specified message");
		player.sendMessage(go + "====================================");
	}
	
	/**
	 * Returns false without sending anything when the recipient is not online; otherwise prints
	 * the ID, sender and server, a divider and the full message, and returns true.
	 */
	private boolean displayMessage(Letter l) {
		Player p = Bukkit.getPlayerExact(l.getPlayerTo());
		if(p == null) {
			return false;
		}
		ChatColor g = ChatColor.GREEN;
		ChatColor b = ChatColor.BLUE;
		p.sendMessage(g + "Message: " + l.getID());
		p.sendMessage(g + "From: " + l.getPlayerFrom() + " on " + l.getServerFrom());
		p.sendMessage(b + "==============================================");
		p.sendMessage(g + l.getMessage());
		return true;
	}
	
	/**
	 * Uses the length of the stored array, so a player with three slots at this mailman gets 3 and
	 * one with no entry gets 0; null slots still count toward the length.
	 */
	public int getNextLetterID(String p, MailManNPC mm) {
		Letter[] l = mail.get(p + "|" + mm.getId());
		if(l == null) {
			return 0;
		}
		return l.length;
	}
}
