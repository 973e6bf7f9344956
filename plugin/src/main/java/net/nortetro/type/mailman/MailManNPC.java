/*
 * Keeps a mail-carrying NPC in step with a remote letters service over HTTP. Each NPC carries its
 * registration and link fields, which register, initSetup or unregister set, and sendMail uses the
 * stored mmid to post a letter. Two static asynchronous timers run for all mailmen: one pulls
 * waiting letters into MailManCommandHandler.mail, and one asks which unlinked mailmen have since
 * been linked. Both timers find NPCs by scanning the plugin's npcs array for registered mailmen
 * whose mmid matches.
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
import net.nortetro.NorteTroException;
import net.nortetro.entity.EntityHumanNPC;
import net.nortetro.entity.NPC;
import net.nortetro.npcnet.NPCNETManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.scheduler.BukkitTask;
import org.json.JSONException;
import org.json.JSONObject;

public class MailManNPC extends NPC {

	/**
	 * A unique id assigned to each MailMan by the NPCNET API.
	 */
	private String mmid = "null";

	/**
	 * The external server id (esid) this NPC is linked to
	 */
    private String server = "null";
    
    /**
     * The id of the external NPC this NPC is linked to
     */
    private String enpcid = "null";
    
    /**
     * The external name (epn) given at registration
     */
    private String epn = "null";
    
	/**
	 * True if this NPC is linked to another NPC, false if not
	 */
	private boolean linked = false;

	/**
	 * True if the NPC has been registered by the NPCNET, false if
	 * it has not
	 */
	private boolean registered = false;

	private static final Logger log = Logger.getLogger("Minecraft");

	/**
	 * The scheduled task that checks the links of the MailMan NPCs
	 */
	public static BukkitTask linkCheckTask = null;
	
	/**
	 * The scheduled task that checks for mail
	 */
	public static BukkitTask mailCheckTask = null;
	
	/**
	 * True while the mail check task is running
	 */
	public static boolean isCheckingMail = false;

	public static final boolean debug = false;

	/**
	 * Scheduler periods are in ticks (20 per second), so this gives 6000 ticks between mail checks
	 * and the link value below gives 2400.
	 */
	private static final int waitInSecondsBetweenMailChecks = 5*60;
	private static final int waitInSecondsBetweenLinkChecks = 2*60;

	public MailManNPC(EntityHumanNPC npc, String[] message, int id, Location l,
			String owner, String chatFormat) {
		super(npc, message, id, l, owner, chatFormat);
	}
	
	public void initSetup(String enpcid, String esid, String epn, String mmid, boolean linked) {
		this.mmid = mmid;
		this.server = esid;
		this.enpcid = enpcid;
		this.linked = linked;
		this.epn = epn;
		// The string "null" marks an unregistered mailman, so passing mmid "null" leaves
		// registered false.
		this.registered = !mmid.equals("null");
	}
	
	/**
	 * Returns null when registration succeeds and the raw response otherwise. On
	 * ALREADY_REGISTERED the server's stored mmid, link state, enpcid, esid and epn replace the
	 * local ones. Any other error leaves this NPC's state unchanged.
	 */
	public JSONObject register(String enpcid, String esid, String epn) throws JSONException {
		JSONObject r = NPCNETManager.sendJSONRequest("http://letters.example/register_mailman.php?name="+encodeParam(this.getName())+"&npcid="+this.getId()+"&enpcid="+encodeParam(enpcid)+"&esid="+encodeParam(esid)+"&epn="+encodeParam(epn)+"&port="+this.getPort());
		if (!r.has("error")) {
			this.mmid = r.getString("mmid");
			this.server = esid;
			this.enpcid = enpcid;
			this.epn = epn;
			this.registered = true;
			return null;
		} else if (r.getString("error").equals("ALREADY_REGISTERED")) {
			try {
				this.mmid = r.getString("mmid");
				this.linked = r.getBoolean("linked");
				this.enpcid = r.getString("enpcid");
				this.server = r.getString("esid");
				this.epn = r.getString("epn");
			} catch (JSONException e) {e.printStackTrace();}
			this.registered = true;
		}
		return r;
	}

	/**
	 * Returns true if this NPC is registered
	 * @return registered or not
	 */
	public boolean isRegistered() {
		return registered;
	}
	
	public String getServer() {
		return server;
	}
	
	public String getExternalNPCID() {
		return enpcid;
	}

	public String getMMID() {
		return mmid;
	}
	
	public String getEPN() {
		return epn;
	}

	/**
	 * Local state is cleared whatever the server answers, so a failed request still leaves the NPC
	 * unregistered locally.
	 */
	public JSONObject unregister() throws JSONException {
		JSONObject r = NPCNETManager.sendJSONRequest("http://letters.example/unregister_mailman.php?mmid="+this.mmid+"&port="+this.getPort());
		registered = false;
		mmid = "null";
		return r;
	}

	@Deprecated
	public void checkLink() {
		if (linked) {
			JSONObject r = NPCNETManager.sendJSONRequest("http://letters.example/is_mailman_linked.php?mmid="+mmid+"&port="+this.getPort());
			try {
				if (r.has("error")) {
					log.info("[NorteTro] An error has occurred when checking a mailman's link status: "+r.getString("error"));
					// An error response is rewritten as "FALSE-E". The NPC is then unregistered
					// like an unlinked one, but without the warning below.
					r.put("response", "FALSE-E");
				}
				if (!r.getString("response").equals("TRUE")) {
					if (!r.getString("response").equals("FALSE-E"))
						log.warning("[NorteTro] The MailMan NPC (name="+this.getName()+", id="+this.getId()+") has been unregistered because the NPC it was linked to was unregistered");
					try {
						this.unregister();
					} catch (JSONException e) {e.printStackTrace();}
					linked = false;
					registered = false;
				}
			} catch (JSONException e) {e.printStackTrace();}
		}
	}

	/**
	 * Returns true if this NPC is linked
	 * @return true or false
	 */
	public boolean isLinked() {
		return linked;
	}
	
	/**
	 * Message, recipient and sender are percent-encoded as UTF-8. The result stays null if that
	 * encoding throws, and is otherwise whatever sendJSONRequest returns.
	 */
	public JSONObject sendMail(Letter l) {
		JSONObject r = null;
		try {
			r = NPCNETManager.sendJSONRequest("http://letters.example/send_mail.php?mmid="+mmid+"&message="+URLEncoder.encode(l.getMessage(), "UTF-8")+"&eplayer="+URLEncoder.encode(l.getPlayerTo(), "UTF-8")+"&player="+URLEncoder.encode(l.getPlayerFrom(), "UTF-8")+"&port="+this.getPort());
		} catch (UnsupportedEncodingException e) {e.printStackTrace();}
		return r;
	}

	public static void beginMailCheckScript() {
		mailCheckTask = Bukkit.getScheduler().runTaskTimerAsynchronously(NorteTro.getNorteTro(), new Runnable() {
			public void run() {
				// Skips a run while an earlier one is still marked as in progress. Each exit after
				// this point clears the flag again.
				if (MailManNPC.isCheckingMail) {
					return;
				}
				// Counts every mailman, registered or not, so an empty server makes no request.
				if (MailManNPC.getNumberOfMailmen() == 0) {
					return;
				}
				isCheckingMail = true;
				JSONObject j = null;
				String s = null;
				try {
					/*
					 * The response holds an "error" key if something went wrong
					 */
					s=NPCNETManager.sendRequest("http://letters.example/check_mail_server.php?port="+getPort());
					j = new JSONObject(s);
				} catch (JSONException e) {e.printStackTrace(); MailManNPC.isCheckingMail = false; return;}
				try {
					if (j.has("error")) {
						throw new NorteTroException("Error in check-mail script. Error Message: "+j.getString("error"));
					}
					// A "none" answer replaces the whole stored mail map. The loop below then sees
					// only the "messages" key and adds nothing.
					if (j.getString("messages").equals("none")) {
						// No messages waiting: clear the stored mail
						MailManCommandHandler.mail = new HashMap<String, Letter[]>();
					}
					// Every key but "messages" is a letter ("error" has thrown above)
					int m = j.names().length()-1;
					// Example: keys messages, a, b give three names, two letter slots and three
					// loop passes, one per key.
					Letter[] ms = new Letter[m];
					int nextMS = 0;
					Iterator<String> it = j.keys();
					// Bounded by the key count, so it.next() is called once for every key in the
					// response.
					for (int i = 0; i < ms.length+1; i++) {
						// Next key in j
						String k = it.next();
						if (!k.equals("error") && !k.equals("messages")) {
							JSONObject jl = j.getJSONObject(k);
							// Find the mailman this letter belongs to
							MailManNPC mm = getMailManNPCByMMID(jl.getString("mmid"));
							// A letter whose mmid matches no registered mailman is logged and
							// dropped, and its slot in ms stays null.
							if (mm == null)
								log.log(Level.SEVERE, "[NorteTro] ERROR! (Checking mail...) Invalid MMID!");
							else {
								// The letter id comes from the command handler for this recipient
								// and mailman, before the duplicate check below.
								ms[nextMS] = new Letter(jl.getString("message"), jl.getString("player_to"), jl.getString("player_from"), jl.getString("ip_from"), jl.getString("status"), NorteTro.getNorteTro().mailmanCommandHandler.getNextLetterID(jl.getString("player_to"), mm), mm);
								Letter l = ms[nextMS];
								// Letters are grouped under "recipient|npc id". Each group grows
								// by copying the old array into one slot longer, with the new
								// letter placed last.
								Letter[] current = MailManCommandHandler.mail.get(l.getPlayerTo()+"|"+l.getMailManNPCData().getId());
								Letter[] newL = null;
								boolean same = false;
								if (current != null) {
									newL = new Letter[current.length+1];
									for (int n = 0; n < current.length; n++) {
										if (current[n].getPlayerTo().equals(l.getPlayerTo()) && current[n].getMessage().equals(l.getMessage()))
											same = true;
										newL[n] = current[n];
									}
								} else {
									newL = new Letter[1];
								}
								newL[newL.length-1] = l;
								// A letter with the same recipient and text as a stored one is
								// discarded by keeping the old array.
								if (same) {
									newL = current;
								}
								MailManCommandHandler.mail.put(l.getPlayerTo()+"|"+l.getMailManNPCData().getId(), newL);
								nextMS++;
							}
						}
					}
				} catch (JSONException e) {e.printStackTrace();}
				catch (NorteTroException e) {e.printStackTrace();}
				// Also reached after a caught JSON or service error, so the next timer run is not
				// blocked.
				MailManNPC.isCheckingMail = false;
			}
		}, 20*1, 20*waitInSecondsBetweenMailChecks);
	}

	public static void beginLinkCheckScript() {
		linkCheckTask = Bukkit.getScheduler().runTaskTimerAsynchronously(NorteTro.getNorteTro(), new Runnable() {
			public void run() {
				@SuppressWarnings("unused")
				long bench = System.currentTimeMillis();
				JSONObject j = null;
				String s = null;
				// Only registered mailmen that are not yet linked are polled. Their mmids are
				// joined with dots, as in "a.b.c".
				String mmids = getMMIDListForLinkCheck();
				// With nothing to poll, no request is sent.
				if (!mmids.equals("")) {
					try {
						s=NPCNETManager.sendRequest("http://letters.example/is_mailman_linked.php?mmids="+URLEncoder.encode(mmids, "UTF-8")+"&port="+getPort());
						j = new JSONObject(s);
						// An error containing LK403 ends this run without logging.
						if (j.has("error") && j.getString("error").contains("LK403")) {
							return;
						}
						// Each key of the answer other than "error" is an mmid mapped to its
						// current link state. An "error" key logs and stops the run, leaving the
						// remaining keys unread.
						for (int i = 0; i < j.names().length(); i++) {
							if (j.names().getString(i).equals("error")) {
								log.log(Level.SEVERE, "[NorteTro] Error in Link Script (MailMen)! Error Message: "+j.getString("error"));
								return;
							}
							// Only the linked field is set here. registered is untouched, so a
							// false answer keeps the mailman in the next poll.
							MailManNPC m = getMailManNPCByMMID(j.names().getString(i));
							// null when the mailman was unregistered while the check ran
							if (m != null)
								m.linked = j.getBoolean(j.names().getString(i));
						}
					} catch (UnsupportedEncodingException e) {e.printStackTrace(); return;}
					catch (JSONException e) {log.log(Level.SEVERE, "[NorteTro] Error in Link Script (MailMen)! Error Message: Invalid JSON ("+s+")");return;}
				}
				bench = System.currentTimeMillis();
			}
		}, 20*1, 20*waitInSecondsBetweenLinkChecks);
	}
	
	public static int getPort() {
		return Bukkit.getPort();
	}

	/**
	 * String.valueOf turns a null argument into the text "null" before encoding. UTF-8 is a
	 * standard charset, so the catch only rethrows unchecked.
	 */
	protected static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Returns the first registered mailman with this mmid. Unregistered ones are skipped even when
	 * their mmid matches.
	 */
	public static MailManNPC getMailManNPCByMMID(String mmid) {
		NorteTro p = NorteTro.getNorteTro();
		MailManNPC m;
		for (int i = 0; i < p.npcs.length; i++) {
			if (p.npcs[i] != null && NPCTypeManager.isMailMan(p.npcs[i])) {
				m = (MailManNPC) p.npcs[i];
				if (m.isRegistered() && m.getMMID().equals(mmid)) {
					return m;
				}
			}
		}
		return null;
	}

	public static String getMMIDListForLinkCheck() {
		String mmids = "";
		NorteTro p = NorteTro.getNorteTro();
		MailManNPC m;
		for (int i = 0; i < p.npcs.length; i++) {
			if (p.npcs[i] != null && NPCTypeManager.isMailMan(p.npcs[i])) {
				m = (MailManNPC) p.npcs[i];
				if (m.isRegistered() && !m.isLinked()) {
					if (mmids.equals("")) {
						mmids = m.getMMID();
					} else {
						mmids=mmids+"."+m.getMMID();
					}
				}
			}
		}
		return mmids;
	}

	/**
	 * Uses instanceof rather than NPCTypeManager.isMailMan and ignores registration, so every
	 * MailManNPC in the array is counted.
	 */
	public static int getNumberOfMailmen() {
		NPC[] n = NorteTro.getNorteTro().npcs;
		int count = 0;
		for (int i = 0; i < n.length; i++) {
			if (n[i] instanceof MailManNPC) {
				count++;
			}
		}
		return count;
	}
	
}
