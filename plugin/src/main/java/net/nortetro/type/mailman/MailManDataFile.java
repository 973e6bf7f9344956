/*
 * Saves and restores each mailman's link settings as one colon-separated text line per mailman
 * NPC. Saving rewrites the file from plugin.npcs; loading hands each line's fields to the mailman
 * in plugin.npcs with the same id, so the NPCs must already be in that list as mailmen, or their
 * lines are skipped.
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

public class MailManDataFile {
	
	private NorteTro plugin;
	
	private File file = new File("plugins/NorteTro/MailManData.dat");
	
	/**
	 * The same separator joins and splits the fields, so a field containing ":" shifts every later
	 * index.
	 */
	private String sep = ":";
	
	private static final int ID     = 0;
	private static final int MMID   = 1;
	private static final int SERVER = 2;
	private static final int EPN    = 3;
	private static final int ENPCID = 4;
	private static final int LINKED = 5;
	
	public MailManDataFile(NorteTro p) {
		plugin = p;
	}
	
	public void saveAllMailManData() {
		// Deleting first makes each save a full rewrite, so mailmen no longer in plugin.npcs drop
		// out of the file.
		if(file.exists()) {
			file.delete();
		}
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
		if(f == null) {
			plugin.log.warning("[NorteTro] ERROR IN SAVING DATA: FORMATTER WAS BLANK!");
			return;
		}
		for(NPC npc : plugin.npcs) {
			if(npc == null) {
				continue;
			}
			if(NPCTypeManager.isMailMan(npc)) {
				MailManNPC mm = (MailManNPC) npc;
				// An NPC with id 4 writes a line such as "4:<mmid>:<server>:<epn>:<enpcid>:true".
				f.format("%s%n",
						npc.getId() + sep + mm.getMMID() + sep + mm.getServer() + sep + mm.getEPN() + sep + mm.getExternalNPCID() + sep + mm.isLinked()
						);
			}
		}
		f.flush();
		f.close();
	}
	
	public void loadAllMailManData() {
		if(!file.exists()) {
			return;
		}
		Scanner scan = null;
		try {
			scan = new Scanner(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if(scan == null) {
			plugin.log.warning("[NorteTro] Error in loading data! <The scanner was null!>");
			return;
		}
		while(scan.hasNext()) {
			String[] parts = scan.nextLine().split(sep);
			for(NPC n : plugin.npcs) {
				if(n == null) {
					continue;
				}
				if(NPCTypeManager.isMailMan(n)) {
					MailManNPC m = (MailManNPC) n;
					if(m.getId() == Integer.parseInt(parts[ID])) {
						// initSetup takes the fields in a different order than the file holds
						// them; linked text other than "true" in any case parses as false.
						m.initSetup(parts[ENPCID], parts[SERVER], parts[EPN], parts[MMID], Boolean.parseBoolean(parts[LINKED]));
					}
				}
			}
		}
		scan.close();
	}
}
