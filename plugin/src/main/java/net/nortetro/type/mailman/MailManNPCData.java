/*
 * Holds a MailMan NPC's registration with the remote mail relay (relay id, server id, external NPC
 * id, epn and link flag) and exchanges JSON with the relay through requests built by
 * NPCNETManager. An instance gets its state either from saved data through initSetup or from the
 * relay through register. Unregister and a failed link check clear the registered flag. Two static
 * repeating asynchronous tasks work across the plugin's npcs array: one polls for new mail and
 * merges letters into MailManCommandHandler.mail, the other asks which registered but unlinked
 * NPCs are now linked and updates their flags.
 */
package net.nortetro.type.mailman;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.nortetro.NPCTypeManager;
import net.nortetro.NorteTro;
import net.nortetro.entity.EntityHumanNPC;
import net.nortetro.npcnet.NPCNETManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.scheduler.BukkitTask;
import org.json.JSONException;
import org.json.JSONObject;

public class MailManNPCData extends MailManNPC {

	/**
	 * The text "null" marks an unset value; initSetup reads an mmid of "null" as unregistered, and
	 * the same text is what the data file stores for unset fields.
	 */
	private String mmid = "null";
	private String server = "null";
	private String enpcid = "null";
	private String epn = "null";
	
	private boolean linked = false;
	private boolean registered = false;
	
	private static final Logger log = Logger.getLogger("Minecraft");
	
	/**
	 * Handles of the repeating tasks started by beginLinkCheckScript and beginMailCheckScript,
	 * kept in static fields so other code can reach them.
	 */
	public static BukkitTask linkCheckTask = null;
	public static BukkitTask mailCheckTask = null;
	
	/* Debug */
	public static final boolean debug = false;
	
	/**
	 * Periods in seconds, multiplied by 20 to get server ticks when scheduling, so 300 seconds
	 * becomes 6000 ticks.
	 */
	private static final int waitInSecondsBetweenMailChecks = 300;
	private static final int waitInSecondsBetweenLinkChecks = 120;
	
	public MailManNPCData(EntityHumanNPC npc, String[] message, int id, Location l, String owner, String chatFormat) {
		super(npc, message, id, l, owner, chatFormat);
	}
	
	/**
	 * Restores saved state without contacting the relay; registered comes only from whether mmid
	 * is the literal "null", so any stored relay id counts as registered.
	 */
	public void initSetup(String enpcid, String esid, String epn, String mmid, boolean linked) {
		this.mmid = mmid;
		this.server = esid;
		this.enpcid = enpcid;
		this.linked = linked;
		this.epn = epn;
		if (mmid.equals("null")) {
			this.registered = false;
		} else {
			this.registered = true;
		}
	}
	
	/*
	 * Returns the error response, or null on success.
	 */
	public JSONObject register(String enpcid, String esid, String epn) throws JSONException {
		// Parameters other than the numeric id and port pass through encodeParam. On
		// ALREADY_REGISTERED the relay's stored values replace the local ones and the NPC counts
		// as registered, yet the error object is still returned; any other error leaves state
		// untouched. On success the passed values are kept and null is returned.
		JSONObject r = NPCNETManager.sendJSONRequest("http://mailrelay.example/api/register_mailman.php?name=" + 
				encodeParam(this.npc.getName()) + "&npcid=" + this.getId() + "&enpcid=" + encodeParam(enpcid) + "&esid=" + encodeParam(esid) + "&epn=" + encodeParam(epn) + "&port="
				+ MailManNPCData.getPort());
		if (r.has("error")) {
			if (r.getString("error").equals("ALREADY_REGISTERED")) {
				// A field missing from the ALREADY_REGISTERED reply stops copying at that field,
				// leaving later fields unchanged, but registered is still set below.
				try {
					this.mmid = r.getString("mmid");
					this.linked = r.getBoolean("linked");
					this.enpcid = r.getString("enpcid");
					this.server = r.getString("esid");
					this.epn = r.getString("epn");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				this.registered = true;
			}
			return r;
		}
		this.mmid = r.getString("mmid");
		this.server = esid;
		this.enpcid = enpcid;
		this.epn = epn;
		this.registered = true;
		return null;
	}
	
	public boolean isRegistered() {
		return this.registered;
	}
	
	public String getServer() {
		return this.server;
	}
	
	public String getExternalNPCID() {
		return this.enpcid;
	}
	
	public String getMMID() {
		return this.mmid;
	}
	
	public String getEPN() {
		return this.epn;
	}
	
	public JSONObject unregister() throws JSONException {
		// The registered flag is cleared whatever the relay answers; the response is only handed
		// back to the caller.
		JSONObject r = NPCNETManager.sendJSONRequest("http://mailrelay.example/api/unregister_mailman.php?mmid=" + this.mmid + "&port=" + MailManNPCData.getPort());
		this.registered = false;
		return r;
	}

	public void checkLink() {
		// Only NPCs already marked linked are checked; unlinked ones are handled by the batch link
		// task instead.
		if (this.linked) {
			JSONObject r = NPCNETManager.sendJSONRequest("http://mailrelay.example/api/is_mailman_linked.php?mmid=" + 
					this.mmid + "&port=" + MailManNPCData.getPort());
			try {
				// A relay error becomes the local marker "FALSE-E", so it takes the unlink path
				// below but skips the warning.
				if (r.has("error")) {
					log.info("[NorteTro] An error has occurred when checking a mailman's link status: " + r.getString("error"));
					r.put("response", "FALSE-E");
				}
				// Any response other than TRUE unregisters the NPC and clears both flags, even if
				// the unregister request throws.
				if (!r.getString("response").equals("TRUE")) {
					if (!r.getString("response").equals("FALSE-E")) {
						log.warning("[NorteTro] The MailMan NPC (name=" + this.npc.getName() 
								+ ", id=" + getId() + ") has been unregistered because the NPC it was linked to was unregistered");
					}
					try {
						unregister();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					linked = false;
					registered = false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public boolean isLinked() {
		return this.linked;
	}
	
	public JSONObject sendMail(Letter l) {
		JSONObject r = null;
		try {
			// Message and both player names are URL-encoded as UTF-8; if encoding fails no request
			// is sent and null is returned.
			r = NPCNETManager.sendJSONRequest("http://mailrelay.example/api/send_mail.php?mmid=" + this.mmid + "&message=" + 
		URLEncoder.encode(l.getMessage(), "UTF-8") + "&eplayer=" + URLEncoder.encode(l.getPlayerTo(), "UTF-8") + "&player="
		+ URLEncoder.encode(l.getPlayerFrom(), "UTF-8") + "&port=" + MailManNPCData.getPort());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return r;
	}
	
	
	/* Static */
	
	public static void beginMailCheckScript() {
		// First run after 20 ticks (one second), then every waitInSecondsBetweenMailChecks; it
		// runs off the main server thread and writes the shared static mail map from there.
		MailManNPCData.mailCheckTask = Bukkit.getScheduler().runTaskTimerAsynchronously(NorteTro.getNorteTro(), new Runnable() {
			public void run() {
				JSONObject j = null;
				String s = null;
				try {
					// A reply that is not valid JSON ends this run without touching stored mail.
					s = NPCNETManager.sendRequest("http://mailrelay.example/api/check_mail_server.php?&port=" + MailManNPCData.getPort());
					j = new JSONObject(s);
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
				/* Check for error... */
				try {
					if (!j.has("error")) {
						// A "none" marker replaces the whole map with an empty one before the
						// letter loop.
						if (j.getString("messages").equals("none")) {
							/* Clear the stored letters */
							MailManCommandHandler.mail = new HashMap<String, Letter[]>();
						}
						// Every key but "messages" is a letter ("error" is absent here)
						Letter[] ms = new Letter[j.names().length() - 1];
						int nextMS = 0;
						Iterator<String> it = j.keys();
						// Takes one key from the iterator per pass, skipping the messages entry;
						// each other key holds one letter object.
						for (int i = 0; i < (ms.length + 1); i++) {
							String k = it.next();
							if (!(k.equals("error") || k.equals("messages"))) {
								JSONObject jl = j.getJSONObject(k);
								// The letter's mmid must match a registered NPC on this server,
								// otherwise the letter is logged and skipped.
								MailManNPCData mm = getMailManNPCByMMID(jl.getString("mmid"));
								if (mm == null) { log.log(Level.SEVERE, "[NorteTro] ERROR! (Checking mail...) Invalid MMID!"); continue; }
								/* Every thing should be fine, so let's get that mail! */
								ms[nextMS] = new Letter(jl.getString("message"), jl.getString("player_to"), 
										jl.getString("player_from"), jl.getString("ip_from"), jl.getString("status"), 
										NorteTro.getNorteTro().mailmanCommandHandler.
										getNextLetterID(jl.getString("player_to"), mm), mm);
								/* Let's set this in the MailManCommandHandler! */
								Letter l = ms[nextMS];
								// Letters are grouped per recipient and NPC under "player|npcId",
								// so letters to a player through NPC 3 sit under that player's
								// name followed by "|3".
								Letter[] current = MailManCommandHandler.mail.get(l.getPlayerTo() + "|"
										+ l.getMailManNPCData().getId());
								Letter[] newL = null;
								boolean same = false;
								// Copies the stored array into one a slot longer; a stored letter
								// with the same recipient and message marks the new one as a
								// duplicate.
								if (current != null) {
									newL = new Letter[current.length + 1];
									for (int n = 0; n < current.length; n++) {
										if (current[n].getPlayerTo().equals(l.getPlayerTo()) 
												&& current[n].getMessage().equals(l.getMessage())) {
											same = true;
										}
										newL[n] = current[n];
									}
								} else {
									newL = new Letter[1];
								}
								/* Set the last space! */
								newL[newL.length - 1] = l;
								// For a duplicate the old array is kept as it was, so fetching the
								// same mail again adds no copy.
								if (same) {
									newL = current;
								}
								MailManCommandHandler.mail.put(l.getPlayerTo() + "|"
										+ l.getMailManNPCData().getId(), newL);
								nextMS++;
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, 20L, MailManNPCData.waitInSecondsBetweenMailChecks * 20);
	}
	
	public static void beginLinkCheckScript() {
		// First run after one second, then every waitInSecondsBetweenLinkChecks.
		linkCheckTask = Bukkit.getScheduler().runTaskTimerAsynchronously(NorteTro.getNorteTro(), new Runnable() {
			public void run() {
				long t1 = System.currentTimeMillis();
				JSONObject j = null;
				String s = null;
				String mmids = MailManNPCData.getMMIDListForLinkCheck();
				// An empty list means no NPC is registered but unlinked, so no request is sent.
				if (!mmids.equals("")) {
					try {
						// All mmids go in one request as the dot-joined list, URL-encoded; the
						// reply maps each mmid to its boolean link state.
						s = NPCNETManager.sendRequest("http://mailrelay.example/api/is_mailman_linked.php?mmids=" + URLEncoder.encode(mmids, "UTF-8") + "&port=" + MailManNPCData.getPort());
						j = new JSONObject(s);
						// An error containing LK403 ends the run without logging; any other error
						// key is logged and ends the run when the loop reaches it.
						if (j.has("error") && j.getString("error").contains("LK403")) { return; }
						for (int i = 0; i < j.names().length(); i++) {
							if (j.names().getString(i).equals("error")) {
								log.log(Level.SEVERE, "[NorteTro] Error in Link Script (MailMen)! Error Message: " + j.getString("error"));
								return;
							}
							MailManNPCData d = getMailManNPCByMMID(j.names().getString(i));
							// Each reply key is looked up among registered NPCs and its linked
							// flag is set from the reply value.
							d.linked = j.getBoolean(j.names().getString(i));
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						return;
					} catch (JSONException e) {
						log.log(Level.SEVERE, "[NorteTro] Error in Link Script (MailMen)! Error Message: Invalid JSON (" + s + ")");
						return;
					}
				}
				long t2 = System.currentTimeMillis();
			}
		}, 20L, MailManNPCData.waitInSecondsBetweenLinkChecks * 20);
	}
	
	public static int getPort() {
		return Bukkit.getPort();
	}
	
	/**
	 * Linear scan of the plugin's npcs array matching only registered mailmen, so an unknown or
	 * unregistered mmid gives null and the first match wins.
	 */
	public static MailManNPCData getMailManNPCByMMID(String mmid) {
		NorteTro p = NorteTro.getNorteTro();
		for (int i = 0; i < p.npcs.length; i++) {
			if (p.npcs[i] != null && NPCTypeManager.isMailMan(p.npcs[i])) {
				MailManNPCData m = (MailManNPCData) p.npcs[i];
				if (m.isRegistered() && m.getMMID().equals(mmid)) {
					return m;
				}
			}
		}
		return null;
	}
	
	/**
	 * Joins with "." the mmids of registered but unlinked mailmen, so ids a1 and b2 give "a1.b2";
	 * with none it stays the empty string.
	 */
	public static String getMMIDListForLinkCheck() {
		String mmids = "";
		NorteTro p = NorteTro.getNorteTro();
		for (int i = 0; i < p.npcs.length; i++) {
			if (p.npcs[i] != null && NPCTypeManager.isMailMan(p.npcs[i])) {
				MailManNPCData m = (MailManNPCData) p.npcs[i];
				if (m.isRegistered() && !m.isLinked()) {
					if (mmids.equals("")) {
						mmids = m.getMMID();
					} else {
						mmids += "." + m.getMMID();
					}
				}
			}
		}
		return mmids;
	}
	
}
