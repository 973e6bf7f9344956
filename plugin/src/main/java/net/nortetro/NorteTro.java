package net.nortetro;

import java.util.HashMap;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;
import net.nortetro.data.NPCDataFile;
import net.nortetro.data.TraderDataFile;
import net.nortetro.entity.EntityHumanNPC;
import net.nortetro.entity.NPC;
import net.nortetro.managers.HorseNPCManager;
import net.nortetro.managers.NPCManager;
import net.nortetro.type.guardian.GuardianCommandHandler;
import net.nortetro.type.guardian.GuardianEventListener;
import net.nortetro.type.guardian.GuardianTicker;
import net.nortetro.type.mailman.MailManCommandHandler;
import net.nortetro.type.mailman.MailManDataFile;
import net.nortetro.type.mailman.MailManNPC;
import net.nortetro.type.miner.MinerCommandHandler;
import net.nortetro.type.miner.MinerInventoryListener;
import net.nortetro.type.stablemaster.SMListener;
import net.nortetro.type.stablemaster.StableMasterCommandHandler;
import net.nortetro.type.stablemaster.StableMasterNPC;
import net.nortetro.type.stablemaster.StableMasterTask;
import net.nortetro.type.trader.TraderCommandHandler;
import net.nortetro.type.trader.TraderEventHandler;
import net.nortetro.type.trader.TraderInventoryListener;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin: loads the config and the NPCs, wires the commands, listeners and tickers, and saves
 * the NPCs and their data when disabled.
 */
public class NorteTro extends JavaPlugin {

	/**
	 * Null until onEnable runs.
	 */
	private static NorteTro instance;

	public static Economy economy;
	/** The server's IP, as /mailman getip shows it. */
	public static String ip;

	public Logger log = Logger.getLogger("Minecraft");
	/** Indexed by NPC id, null where there is no NPC. */
	public NPC[] npcs = new NPC[0];
	/**
	 * Guards the saves in onDisable. If enable stopped before the NPC data loaded, nothing is
	 * written over the data files.
	 */
	public boolean npcsAreLoaded = false;
	public NPCManager manager;
	public MailManCommandHandler mailmanCommandHandler;

	/** Each player's selected NPC, by player name. */
	private HashMap<String, EntityHumanNPC> selected = new HashMap<String, EntityHumanNPC>();
	private NPCDataFile npcData;
	private TraderDataFile traderData;
	private MailManDataFile mailData;

	public static NorteTro getNorteTro() {
		return instance;
	}

	@Override
	public void onEnable() {
		instance = this;
		// Must run first, because LinkedPluginManager and the checks below read ConfigFile's
		// statics.
		new ConfigFile(this).configCheck();
		// ConfigFile disables the plugin when the jar has no config.yml.
		if (!isEnabled()) {
			return;
		}
		LinkedPluginManager.setupLinkedPlugins();

		manager = new NPCManager();
		// Set before the NPC data is loaded.
		StableMasterNPC.manager = new HorseNPCManager();
		npcData = new NPCDataFile(this);
		npcData.configCheck();
		npcsAreLoaded = true;
		NPCStatsManager.calculateStats(this);

		traderData = new TraderDataFile(this);
		traderData.configCheck();
		mailData = new MailManDataFile(this);
		mailData.loadAllMailManData();

		mailmanCommandHandler = new MailManCommandHandler(this);
		getCommand("guardian").setExecutor(new GuardianCommandHandler(this));
		getCommand("trader").setExecutor(new TraderCommandHandler(this));
		getCommand("mailman").setExecutor(mailmanCommandHandler);
		getCommand("miner").setExecutor(new MinerCommandHandler(this));
		getCommand("stablemaster").setExecutor(new StableMasterCommandHandler(this));
		getCommand("nortetroreport").setExecutor(new DebugReportCommandHandler(this));

		TraderEventHandler.configure(this);
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new GuardianEventListener(this), this);
		pm.registerEvents(new SMListener(this), this);
		pm.registerEvents(new TraderInventoryListener(this), this);
		pm.registerEvents(new MinerInventoryListener(this), this);
		pm.registerEvents(new FixEventListener(this), this);
		pm.registerEvents(new NPCSelectListener(this), this);

		// Both touch the world, so they run on the main thread.
		getServer().getScheduler().runTaskTimer(this, new GravityTicker(this), 1, 1);
		// Starts after 20 ticks and repeats every 20, which is once a second at 20 ticks per
		// second.
		getServer().getScheduler().runTaskTimer(this, new GuardianTicker(this), 20, 20);

		if (ConfigFile.mailmen) {
			MailManNPC.beginMailCheckScript();
			MailManNPC.beginLinkCheckScript();
		}
		ip = getServer().getIp();

		if (ConfigFile.useUpdater) {
			UpdateManager.configure(this);
			// No config key names a channel, so the developmental builds are asked.
			getServer().getScheduler().runTaskAsynchronously(this, new Runnable() {
				public void run() {
					try {
						UpdateManager.checkForUpdate(UpdateManager.Channel.DEVELOPMENTAL);
					} catch (Exception e) {
						log.warning("[NorteTro] Could not check for updates: " + e);
					}
				}
			});
		}
	}

	@Override
	public void onDisable() {
		if (npcsAreLoaded) {
			npcData.saveData();
			traderData.saveData();
			mailData.saveAllMailManData();
		}
		// Tasks are cancelled before the NPCs are despawned, so no ticker runs over despawned
		// NPCs.
		getServer().getScheduler().cancelTasks(this);
		for (Player p : getServer().getOnlinePlayers()) {
			if (StableMasterTask.getTaskForPlayer(p) != null) {
				StableMasterTask.getTaskForPlayer(p).endTask();
			}
		}
		// Null when onEnable returned before creating it.
		if (manager != null) {
			manager.despawnAll();
		}
		npcsAreLoaded = false;
	}

	/** MCPC+ (Forge) servers name some NMS methods differently. */
	public static boolean isMCPC() {
		return Bukkit.getVersion().contains("MCPC");
	}

	/**
	 * Asks the linked permissions plugin when permissions are on, else Bukkit's permissions.
	 */
	public static boolean playerHasPermission(Player player, String node) {
		if (LinkedPluginManager.usePermissions) {
			// usePermissions is set only from permissionHandler != null, so this is not null here.
			return LinkedPluginManager.permissionHandler.has(player, node);
		}
		return player.hasPermission(node);
	}

	/** Null when the player has selected no NPC. */
	public EntityHumanNPC getPlayersSelectedNpc(Player player) {
		// Keyed by player name, the same key selectNpc uses.
		return selected.get(player.getName());
	}

	public void selectNpc(Player player, EntityHumanNPC npc) {
		selected.put(player.getName(), npc);
	}

	/** The NPC whose entity this is; null for null or an entity of no NPC. */
	public NPC getNpcInfo(EntityHumanNPC entity) {
		// Linear scan over every slot. A null entity matches nothing and returns null.
		for (NPC npc : npcs) {
			if (entity != null && npc != null && npc.getNPCEntity() == entity) {
				return npc;
			}
		}
		return null;
	}
}
