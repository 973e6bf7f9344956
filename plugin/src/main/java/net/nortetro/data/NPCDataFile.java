package net.nortetro.data;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import net.nortetro.ConfigFile;
import net.nortetro.NPCTypeManager;
import net.nortetro.NorteTro;
import net.nortetro.entity.EntityHumanNPC;
import net.nortetro.entity.NPC;
import net.nortetro.type.guardian.GuardianNPC;
import net.nortetro.type.stablemaster.StableMasterNPC;
import net.nortetro.type.trader.TraderNPC;
import net.nortetro.util.Configuration;
import net.nortetro.util.YMLUtils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

/**
 * plugins/NorteTro/npcs.yml: one entry per NPC id with its name, owner, type (regular, trader,
 * miner, guardian, mailman or stablemaster), world, x, y, z, yaw, pitch, messages, and the state
 * of its type (a trader's inventory: material, amount and data by slot). The server owner writes
 * it; the plugin writes it back when disabled.
 */
public class NPCDataFile implements Configuration {

	/** Type names in npcs.yml, indexed by NPCTypeManager.getTypeInt. */
	private static final String[] TYPES = { "regular", "trader", "miner", "guardian", "mailman", "stablemaster" };

	NorteTro plugin;

	public String directory = "plugins" + File.separator + "NorteTro";
	public File file = new File(directory + File.separator + "npcs.yml");

	private YMLUtils yml;
	/**
	 * Set only by addDefaults and never cleared on this object, so a later load on the same object
	 * spawns no NPC.
	 */
	private boolean reset = false;

	public NPCDataFile(NorteTro instance) {
		this.plugin = instance;
	}

	/**
	 * Not protected: a file missing a key an NPC needs (name, owner, type, world, x, y, z) is kept
	 * as npcs.yml.corrupt and replaced by an empty one.
	 */
	@Override
	public boolean isProtected() {
		return false;
	}

	@Override
	public void configCheck() {
		// mkdir makes only the last directory; "plugins" must already exist.
		new File(directory).mkdir();
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Must come before loadkeys, which reads through yml.
		yml = new YMLUtils(file, this);
		loadkeys();
	}

	/**
	 * Called by YMLUtils after it moved a file that lacks a key aside; the loading stops there.
	 */
	@Override
	public void addDefaults() {
		plugin.log.warning("[NorteTro] npcs.yml was missing a key and has been renamed to npcs.yml.corrupt; the NPCs after that key are not loaded.");
		reset = true;
	}

	/**
	 * Spawns every NPC of the file under its id and fills plugin.npcs.
	 */
	@Override
	public void loadkeys() {
		plugin.log.info("[NorteTro] Loading NPCs...");
		YamlConfiguration y = yml.load();
		Set<String> ids = y.getKeys(false);
		// Starting at -1 makes an empty file give an array of length 0. Every key must be a
		// non-negative integer; any other key throws NumberFormatException.
		int max = -1;
		for (String id : ids) {
			max = Math.max(max, Integer.parseInt(id));
		}
		// plugin.npcs is indexed by id: ids 0, 3 and 7 give length 8, with slots 1, 2, 4, 5 and 6
		// left null.
		plugin.npcs = new NPC[max + 1];
		for (String id : ids) {
			loadNPC(y, Integer.parseInt(id));
			if (reset) {
				break;
			}
		}
	}

	private void loadNPC(YamlConfiguration y, int id) {
		String root = id + ".";
		for (String key : new String[] { "name", "owner", "type", "world", "x", "y", "z" }) {
			// The first missing key moves the file aside; reading on would move the empty one over it.
			yml.readString(root + key);
			if (reset) {
				return;
			}
		}
		// Missing yaw or pitch read as 0; an unknown world name gives a location with a null
		// world.
		Location l = new Location(plugin.getServer().getWorld(y.getString(root + "world")), y.getDouble(root + "x"), y.getDouble(root + "y"), y.getDouble(root + "z"), (float) y.getDouble(root + "yaw"), (float) y.getDouble(root + "pitch"));
		String[] messages = y.getStringList(root + "messages").toArray(new String[0]);
		EntityHumanNPC entity = plugin.manager.spawnHumanNPC(y.getString(root + "name"), l, String.valueOf(id));
		NPC npc = new NPC(entity, messages, id, l, y.getString(root + "owner"), ConfigFile.chatFormat);
		plugin.npcs[id] = npc;
		// An unknown type gives -1 and "regular" gives 0; neither matches a case, so the NPC stays
		// plain.
		switch (Arrays.asList(TYPES).indexOf(y.getString(root + "type"))) {
		case 1:
			TraderNPC trader = NPCTypeManager.convertToTrader(npc);
			trader.setMoney(y.getDouble(root + "money"));
			trader.setUnlimitedStock(y.getBoolean(root + "unlimited-stock"));
			trader.setUnlimitedMoney(y.getBoolean(root + "unlimited-money"));
			// Slots without a material stay empty; a missing amount or data reads as 0.
			for (int slot = 0; slot < trader.getInventory().getSize(); slot++) {
				String stack = root + "inventory." + slot + ".";
				if (y.contains(stack + "material")) {
					// An unknown material name throws IllegalArgumentException.
					trader.getInventory().setItem(slot, new ItemStack(Material.valueOf(y.getString(stack + "material")), y.getInt(stack + "amount"), (short) y.getInt(stack + "data")));
				}
			}
			break;
		case 2:
			NPCTypeManager.convertToMiner(npc);
			break;
		case 3:
			GuardianNPC guardian = NPCTypeManager.convertToGuardian(npc);
			guardian.setRadius(y.getInt(root + "radius", NPCTypeManager.GUARDIAN_RADIUS));
			if (y.getBoolean(root + "aggro")) {
				guardian.aggro();
			}
			// Sized by AVAILABLE_ENTITY_FLAGS: names beyond that length are dropped, and unused
			// slots stay null.
			EntityType[] flags = new EntityType[GuardianNPC.AVAILABLE_ENTITY_FLAGS.length];
			List<String> names = y.getStringList(root + "entity-flags");
			for (int i = 0; i < names.size() && i < flags.length; i++) {
				flags[i] = EntityType.valueOf(names.get(i));
			}
			guardian.setupFlags(flags, new ArrayList<String>(y.getStringList(root + "player-flags")), new ArrayList<String>(y.getStringList(root + "faction-flags")));
			break;
		case 4:
			NPCTypeManager.convertToMailMan(npc);
			break;
		case 5:
			NPCTypeManager.convertToStableMaster(npc).addLinkedStableMasters(new ArrayList<Integer>(y.getIntegerList(root + "links")));
			break;
		}
	}

	/**
	 * Writes every NPC in plugin.npcs over the file. A guardian is written at its base, the place
	 * it returns to.
	 */
	public void saveData() {
		plugin.log.info("[NorteTro] Saving NPCs...");
		// A fresh configuration is written over the file, so ids not in plugin.npcs are gone from
		// it.
		YamlConfiguration y = new YamlConfiguration();
		for (NPC npc : plugin.npcs) {
			if (npc == null || NPCTypeManager.isPlaceHolder(npc)) {
				continue;
			}
			String root = npc.getId() + ".";
			Location l = NPCTypeManager.isGuardian(npc) ? ((GuardianNPC) npc).getBaseLocation() : npc.getLocation();
			y.set(root + "name", npc.getName());
			y.set(root + "owner", npc.getOwner());
			y.set(root + "type", TYPES[NPCTypeManager.getTypeInt(npc)]);
			y.set(root + "world", l.getWorld().getName());
			y.set(root + "x", l.getX());
			y.set(root + "y", l.getY());
			y.set(root + "z", l.getZ());
			// Written as doubles to match the getDouble reads in loadNPC.
			y.set(root + "yaw", (double) l.getYaw());
			y.set(root + "pitch", (double) l.getPitch());
			y.set(root + "messages", Arrays.asList(npc.getMessageManager().getMessage()));
			if (NPCTypeManager.isTrader(npc)) {
				TraderNPC trader = (TraderNPC) npc;
				y.set(root + "money", trader.getMoney());
				y.set(root + "unlimited-stock", trader.isStockUnlimited());
				y.set(root + "unlimited-money", trader.isMoneyUnlimited());
				for (int slot = 0; slot < trader.getInventory().getSize(); slot++) {
					ItemStack item = trader.getInventory().getItem(slot);
					// Empty and air slots are left out, so they load back as empty.
					if (item != null && item.getType() != Material.AIR) {
						String stack = root + "inventory." + slot + ".";
						y.set(stack + "material", item.getType().name());
						y.set(stack + "amount", item.getAmount());
						// Saved as an int; loadNPC casts it back to short.
						y.set(stack + "data", (int) item.getDurability());
					}
				}
			} else if (NPCTypeManager.isGuardian(npc)) {
				GuardianNPC guardian = (GuardianNPC) npc;
				List<String> flags = new ArrayList<String>();
				for (EntityType e : guardian.getEntityFlags()) {
					// Null flag slots are skipped; loadNPC leaves the unlisted slots null again.
					if (e != null) {
						flags.add(e.name());
					}
				}
				y.set(root + "radius", guardian.getRadius());
				y.set(root + "aggro", guardian.getAggro());
				y.set(root + "entity-flags", flags);
				y.set(root + "player-flags", guardian.getPlayerFlags());
				y.set(root + "faction-flags", guardian.getFactionFlags());
			} else if (NPCTypeManager.isStableMaster(npc)) {
				y.set(root + "links", ((StableMasterNPC) npc).getLinkedStableMasters());
			}
		}
		try {
			y.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
