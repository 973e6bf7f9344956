/*
 * Saves and restores the relay data of every MailMan NPC in the plugin's npcs array as a text
 * file, one line per NPC with fields joined by a colon in the order set by the index constants.
 * Saving rewrites the file from scratch. Loading matches each line to an NPC by numeric id and
 * passes the fields to initSetup, so the NPCs must already exist when it runs.
 */
package net.nortetro.type.mailman;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Formatter;
import java.util.Scanner;

import net.nortetro.NPCTypeManager;
import net.nortetro.NorteTro;
import net.nortetro.entity.NPC;

public class MailManNPCDataFile {

	private NorteTro plugin;
	
	private File file = new File("plugins/NorteTro/MailManData.dat");
	
	private String sep = ":";
	
	/**
	 * Field positions in a saved line id:mmid:server:epn:enpcid:linked, so a line
	 * "3:ab:s1:p:e7:true" restores NPC 3 as linked.
	 */
	private static final int ID = 0;
	private static final int MMID = 1;
	private static final int SERVER = 2;
	private static final int EPN = 3;
	private static final int ENPCID = 4;
	private static final int LINKED = 5;
	
	public MailManNPCDataFile(NorteTro p) {
		this.plugin = p;
	}
	
	public void saveAllMailManData() {
		// Deleting first means an NPC removed since the last save leaves no stale line.
		if (file.exists()) { file.delete(); }
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Formatter f = null;
		try {
			f = new Formatter(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (f == null) { plugin.log.warning("[NorteTro] " + "ERROR IN SAVING DATA: FORMATTER WAS BLANK!"); return; }
		for (int i = 0; i < plugin.npcs.length; i++) {
			NPC npc = plugin.npcs[i];
			if (npc == null) { continue; }
			if (NPCTypeManager.isMailMan(npc)) {
				MailManNPCData mm = (MailManNPCData) npc;
				f.format("%s%n", npc.getId() + sep + mm.getMMID() + sep + mm.getServer() + sep + mm.getEPN() + sep + mm.getExternalNPCID() + sep + mm.isLinked());
			}
		}
		f.flush();
		f.close();
	}
	
	public void loadAllMailManData() {
		// With no file there is nothing to restore, and the NPCs keep their "null" defaults.
		if (!file.exists()) { return; }
		Scanner scan = null;
		try {
			scan = new Scanner(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (scan == null) { plugin.log.warning("[NorteTro] " + "Error in loading data! <The scanner was null!>"); return; }
		while (scan.hasNext()) {
			String[] parts = scan.nextLine().split(sep);
			for (int i = 0; i < plugin.npcs.length; i++) {
				NPC n = plugin.npcs[i];
				if (n != null && NPCTypeManager.isMailMan(n)) {
					MailManNPCData m = (MailManNPCData) n;
					// Each line is checked against every mailman; a line whose id matches no NPC
					// is ignored.
					if (m.getId() == Integer.parseInt(parts[ID])) {
						m.initSetup(parts[ENPCID], parts[SERVER], parts[EPN], parts[MMID], Boolean.parseBoolean(parts[LINKED]));
					}
				}
			}
		}
		scan.close();
	}
	
	
}
