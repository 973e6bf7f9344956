// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): CraftServer, the running server, and the in-process harness tests and the console drive it by.
package org.bukkit.craftbukkit.v1_7_R1;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.minecraft.server.v1_7_R1.EntityPlayer;
import net.minecraft.server.v1_7_R1.MinecraftServer;
import net.minecraft.server.v1_7_R1.NetworkManager;
import net.minecraft.server.v1_7_R1.PlayerConnection;
import net.minecraft.server.v1_7_R1.PlayerInteractManager;
import net.minecraft.server.v1_7_R1.PlayerInventory;
import net.minecraft.server.v1_7_R1.WorldServer;
import net.minecraft.util.com.mojang.authlib.GameProfile;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.PluginCommandYamlParser;
import org.bukkit.craftbukkit.v1_7_R1.command.CraftConsoleCommandSender;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_7_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_7_R1.inventory.CraftInventoryCustom;
import org.bukkit.craftbukkit.v1_7_R1.inventory.CraftInventoryView;
import org.bukkit.craftbukkit.v1_7_R1.plugin.CraftPluginManager;
import org.bukkit.craftbukkit.v1_7_R1.plugin.CraftServicesManager;
import org.bukkit.craftbukkit.v1_7_R1.scheduler.CraftScheduler;
import org.bukkit.craftbukkit.v1_7_R1.util.LoggerOutputStream;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.InvalidDescriptionException;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stands in for CraftBukkit's CraftServer with a single in-process server that a test or the
 * console drives by hand, unlike CraftBukkit, where the server runs its own tick thread and
 * network loop. start() builds the server, redirects System.out and System.err into the
 * "Minecraft" logger, adds a root log handler that stores every record's text in logLines and
 * echoes it to consoleEcho when one is set, and registers the server with Bukkit; stop() or a
 * failed start() undoes this through release(). Online players, ops, granted permission nodes and
 * registered commands are kept in plain maps keyed by lower-cased names, each guarded by
 * synchronizing on its own map. Methods such as join, quit, kick, respawn, click, rightClick,
 * dispatch and tick have no counterpart in CraftBukkit's CraftServer: they fire the Bukkit events
 * that a real client's actions would, and the scheduler and world advance only when tick is
 * called.
 */
public class CraftServer implements Server {
	private static final String VERSION = "git-Bukkit-standin (MC: 1.7.2)";
	/** Longest an async task due in a tick is waited for by tick(). */
	private static final long ASYNC_WAIT_MILLIS = 10000L;
	private static volatile PrintStream consoleEcho;

	private final int port;
	private final String ip;
	private final Logger logger = Logger.getLogger("Minecraft");
	private final List<String> logLines = new ArrayList<String>();
	private final CaptureHandler logHandler = new CaptureHandler();
	private final PrintStream originalOut;
	private final PrintStream originalErr;
	private final MinecraftServer console;
	private final WorldServer worldServer;
	private final List<World> worlds = new ArrayList<World>();
	private final CraftPluginManager pluginManager;
	private final CraftScheduler scheduler;
	private final CraftServicesManager servicesManager = new CraftServicesManager();
	private final Map<String, Command> knownCommands = new LinkedHashMap<String, Command>();
	private final Map<String, CraftPlayer> players = new LinkedHashMap<String, CraftPlayer>();
	private final Set<String> ops = new HashSet<String>();
	private final Map<String, Set<String>> granted = new HashMap<String, Set<String>>();
	private final ConsoleCommandSender consoleSender;
	private volatile boolean stopped;

	private CraftServer(int port, String ip) {
		this.port = port;
		this.ip = ip;
		Logger.getLogger("").addHandler(logHandler);
		this.originalOut = System.out;
		this.originalErr = System.err;
		System.setOut(new PrintStream(new LoggerOutputStream(logger, Level.INFO), true));
		System.setErr(new PrintStream(new LoggerOutputStream(logger, Level.WARNING), true));
		this.scheduler = new CraftScheduler(logger);
		this.pluginManager = new CraftPluginManager(this);
		this.consoleSender = new CraftConsoleCommandSender(this);
		this.console = new MinecraftServer();
		this.worldServer = new WorldServer(this, "world");
		worlds.add(worldServer.getWorld());
	}

	/** The console prints every log line and player message to this stream (set before start). */
	public static void setConsoleEcho(PrintStream out) {
		consoleEcho = out;
	}

	/**
	 * Starts a server: world "world" (flat), Bukkit.setServer, log capture, and the stand-in
	 * plugins Vault and Factions (unless system property standin.noVault / standin.noFactions is
	 * "true"). Plugin files land relative to the JVM's working folder; dir is not read.
	 */
	public static CraftServer start(File dir, int port, String ip) {
		CraftServer server = new CraftServer(port, ip);
		try {
			server.logger.info("Starting minecraft server version 1.7.2");
			server.logger.info("Starting Minecraft server on " + ip + ":" + port);
			Bukkit.setServer(server);
			server.logger.info("Preparing level \"world\"");
			if (!"true".equals(System.getProperty("standin.noVault"))) {
				server.enableStandIn(new net.milkbowl.vault.Vault(), "Vault", net.milkbowl.vault.Vault.class.getName());
			}
			if (!"true".equals(System.getProperty("standin.noFactions"))) {
				server.enableStandIn(new com.massivecraft.factions.P(), "Factions", com.massivecraft.factions.P.class.getName());
			}
			server.logger.info("Done! For help, type \"help\" or \"?\"");
		} catch (RuntimeException e) {
			server.release();
			throw e;
		} catch (Error e) {
			server.release();
			throw e;
		}
		return server;
	}

	private void enableStandIn(JavaPlugin plugin, String name, String className) {
		plugin.initialize(this, new PluginDescriptionFile(name, "1.0-standin", className), new File("plugins", name), null, plugin.getClass().getClassLoader());
		pluginManager.addPlugin(plugin);
		plugin.onLoad();
		pluginManager.enablePlugin(plugin);
	}

	// ---- plugins ----

	/** Loads the plugin whose /plugin.yml is on the context class loader's classpath, then enables it. */
	public Plugin loadPluginFromClasspath() {
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		if (cl == null) {
			cl = CraftServer.class.getClassLoader();
		}
		return loadAndEnable(cl.getResource("plugin.yml"), cl, null, new File("plugins"));
	}

	/** Loads a plugin jar (as the server does with plugins/*.jar), then enables it. */
	public Plugin loadPlugin(File jar) {
		URLClassLoader loader;
		try {
			loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, CraftServer.class.getClassLoader());
		} catch (java.net.MalformedURLException e) {
			throw new IllegalStateException(e);
		}
		return loadAndEnable(loader.findResource("plugin.yml"), loader, jar, jar.getAbsoluteFile().getParentFile());
	}

	/** Reads the plugin.yml, makes the main class, and loads and enables the plugin (its data folder in the given folder). */
	private Plugin loadAndEnable(URL yml, ClassLoader loader, File file, File folder) {
		String where = file == null ? "the classpath" : file.getPath();
		if (yml == null) {
			throw new IllegalStateException("No plugin.yml in " + where);
		}
		PluginDescriptionFile description;
		try {
			InputStream in = yml.openStream();
			try {
				description = new PluginDescriptionFile(in);
			} finally {
				in.close();
			}
		} catch (InvalidDescriptionException e) {
			throw new IllegalStateException("Invalid plugin.yml in " + where, e);
		} catch (java.io.IOException e) {
			throw new IllegalStateException("Cannot read plugin.yml in " + where, e);
		}
		if (pluginManager.getPlugin(description.getName()) != null) {
			throw new IllegalStateException("A plugin named " + description.getName() + " is already loaded");
		}
		for (String dep : description.getDepend()) {
			if (pluginManager.getPlugin(dep) == null) {
				throw new IllegalStateException("Could not load '" + description.getName() + "': unknown dependency " + dep);
			}
		}
		JavaPlugin plugin;
		try {
			plugin = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class).newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("Cannot make main class `" + description.getMain() + "'", e);
		}
		plugin.initialize(this, description, new File(folder, description.getName()), file, loader);
		pluginManager.addPlugin(plugin);
		logger.info("[" + description.getName() + "] Loading " + description.getFullName());
		try {
			plugin.onLoad();
		} catch (Throwable ex) {
			logger.log(Level.SEVERE, ex.getMessage() + " initializing " + description.getFullName() + " (Is it up to date?)", ex);
		}
		registerCommands(plugin);
		pluginManager.enablePlugin(plugin);
		return plugin;
	}

	private void registerCommands(Plugin plugin) {
		String prefix = plugin.getDescription().getName().toLowerCase();
		synchronized (knownCommands) {
			for (Command command : PluginCommandYamlParser.parse(plugin)) {
				String label = command.getName().toLowerCase();
				knownCommands.put(prefix + ":" + label, command);
				if (!knownCommands.containsKey(label)) {
					knownCommands.put(label, command);
				}
				for (String alias : command.getAliases()) {
					String a = alias.toLowerCase();
					if (!knownCommands.containsKey(a)) {
						knownCommands.put(a, command);
					}
				}
			}
		}
	}

	/** Runs a command line ("/guardian toggle" or "guardian toggle") for the sender; false if no such command. */
	public boolean dispatch(CommandSender sender, String line) {
		String commandLine = line.startsWith("/") ? line.substring(1) : line;
		if (sender instanceof Player) {
			logger.info(sender.getName() + " issued server command: /" + commandLine);
		}
		String[] args = commandLine.split(" ");
		if (args.length == 0 || args[0].length() == 0) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		String label = args[0].toLowerCase();
		Command target;
		synchronized (knownCommands) {
			target = knownCommands.get(label);
		}
		if (target == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			target.execute(sender, label, Arrays.copyOfRange(args, 1, args.length));
		} catch (CommandException ex) {
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			logger.log(Level.SEVERE, null, ex);
		}
		return true;
	}

	// ---- players ----

	/** An online player joins at the world spawn (0.5, 64, 0.5); fires PlayerJoinEvent. Already online: that player. */
	public CraftPlayer join(String name) {
		CraftPlayer existing = getPlayerExact(name);
		if (existing != null) {
			return existing;
		}
		EntityPlayer entity = new EntityPlayer(console, worldServer, new GameProfile(null, name), new PlayerInteractManager(worldServer));
		new PlayerConnection(console, new NetworkManager(false), entity);
		worldServer.addEntity(entity);
		CraftPlayer player = entity.getBukkitEntity();
		synchronized (players) {
			players.put(name.toLowerCase(), player);
		}
		logger.info(name + "[/127.0.0.1:" + (50000 + entity.getId() % 10000) + "] logged in with entity id " + entity.getId() + " at ([world] " + entity.locX + ", " + entity.locY + ", " + entity.locZ + ")");
		PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game.");
		pluginManager.callEvent(event);
		if (event.getJoinMessage() != null && event.getJoinMessage().length() > 0) {
			for (CraftPlayer p : onlineList()) {
				p.sendMessage(event.getJoinMessage());
			}
		}
		return player;
	}

	/** The player leaves: its open inventory closes (InventoryCloseEvent), PlayerQuitEvent fires, it is removed. */
	public void quit(CraftPlayer player) {
		disconnect(player, leaveMessage(player), "Quitting");
	}

	private static String leaveMessage(CraftPlayer player) {
		return ChatColor.YELLOW + player.getName() + " left the game.";
	}

	/** The player is kicked: PlayerKickEvent, then, unless it was cancelled, it leaves as on quit. */
	public boolean kick(CraftPlayer player, String reason) {
		PlayerKickEvent event = new PlayerKickEvent(player, reason, leaveMessage(player));
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			return false;
		}
		disconnect(player, leaveMessage(player), reason);
		return true;
	}

	private void disconnect(CraftPlayer player, String quitMessage, String reason) {
		if (!isOnline(player)) {
			return;
		}
		player.closeInventory();
		PlayerQuitEvent event = new PlayerQuitEvent(player, quitMessage);
		pluginManager.callEvent(event);
		synchronized (players) {
			players.remove(player.getName().toLowerCase());
		}
		worldServer.removeEntity(player.getHandle());
		logger.info(player.getName() + " lost connection: " + reason);
		if (event.getQuitMessage() != null && event.getQuitMessage().length() > 0) {
			for (CraftPlayer p : onlineList()) {
				p.sendMessage(event.getQuitMessage());
			}
		}
	}

	/** An online player that died comes back into the world at the spawn with full health, as the client's respawn button asks. */
	public boolean respawn(CraftPlayer player) {
		EntityPlayer handle = player.getHandle();
		if (!isOnline(player) || !handle.dead) {
			return false;
		}
		handle.dead = false;
		handle.setHealth(handle.getMaxHealth());
		handle.fireTicks = 0;
		handle.fallDistance = 0.0F;
		org.bukkit.Location spawn = worldServer.getWorld().getSpawnLocation();
		handle.setPositionRotation(spawn.getX(), spawn.getY(), spawn.getZ(), 0.0F, 0.0F);
		return worldServer.addEntity(handle);
	}

	public boolean isOnline(CraftPlayer player) {
		synchronized (players) {
			CraftPlayer p = players.get(player.getName().toLowerCase());
			return p != null && p.getHandle() == player.getHandle();
		}
	}

	private List<CraftPlayer> onlineList() {
		synchronized (players) {
			return new ArrayList<CraftPlayer>(players.values());
		}
	}

	public boolean isOp(String name) {
		synchronized (ops) {
			return ops.contains(name.toLowerCase());
		}
	}

	public void setOp(String name, boolean op) {
		synchronized (ops) {
			if (op) {
				ops.add(name.toLowerCase());
			} else {
				ops.remove(name.toLowerCase());
			}
		}
	}

	/** Grants (or takes back) a permission node for a player name. */
	public void grantPermission(String name, String node, boolean grant) {
		synchronized (granted) {
			Set<String> nodes = granted.get(name.toLowerCase());
			if (nodes == null) {
				nodes = new HashSet<String>();
				granted.put(name.toLowerCase(), nodes);
			}
			if (grant) {
				nodes.add(node.toLowerCase());
			} else {
				nodes.remove(node.toLowerCase());
			}
		}
	}

	public boolean hasGrantedPermission(String name, String node) {
		synchronized (granted) {
			Set<String> nodes = granted.get(name.toLowerCase());
			return nodes != null && nodes.contains(node.toLowerCase());
		}
	}

	/** Called for every chat line a player is sent. */
	public void onPlayerMessage(CraftPlayer player, String line) {
		PrintStream echo = consoleEcho;
		if (echo != null) {
			echo.println("[" + player.getName() + "] " + ChatColor.stripColor(line));
		}
	}

	// ---- harness: player actions ----

	/** The player right-clicks the entity: fires PlayerInteractEntityEvent. */
	public void rightClick(CraftPlayer player, org.bukkit.entity.Entity entity) {
		pluginManager.callEvent(new PlayerInteractEntityEvent(player, entity));
	}

	/** The player closes its open inventory view: fires InventoryCloseEvent, closes the view. */
	public void closeInventory(CraftPlayer player) {
		player.closeInventory();
	}

	/**
	 * The player clicks a raw slot of its open view (InventoryView.OUTSIDE = -999 for outside):
	 * fires InventoryClickEvent, then applies the click unless the event was cancelled/denied.
	 */
	public void click(CraftPlayer player, int rawSlot, ClickType click) {
		CraftInventoryView view = player.getOpenInventory();
		int rawCount = view.rawSlotCount();
		if (rawSlot != InventoryView.OUTSIDE && (rawSlot < 0 || rawSlot >= rawCount)) {
			throw new IllegalArgumentException("No raw slot " + rawSlot + " in a view of " + rawCount + " slots");
		}
		SlotType type = view.getSlotType(rawSlot);
		PlayerInventory inv = player.getHandle().inventory;
		ItemStack cursor = inv.getCarried();
		ItemStack current = stackAt(view, rawSlot);
		InventoryAction action = actionFor(rawSlot, click, cursor, current);
		InventoryClickEvent event = new InventoryClickEvent(view, type, rawSlot, click, action);
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			return;
		}
		// The handlers may have changed the slot or the cursor: apply to what is there now.
		cursor = inv.getCarried();
		current = stackAt(view, rawSlot);
		applyClick(inv, view, rawSlot, action, cursor, current);
	}

	/** The stack in the raw slot; null outside and for an empty slot (which the view reads as AIR). */
	private static ItemStack stackAt(InventoryView view, int raw) {
		ItemStack s = view.getItem(raw);
		return s == null || s.getType() == Material.AIR ? null : s;
	}

	private static InventoryAction actionFor(int raw, ClickType click, ItemStack cursor, ItemStack current) {
		if (raw == InventoryView.OUTSIDE) {
			if (cursor == null) {
				return InventoryAction.NOTHING;
			}
			return click == ClickType.RIGHT ? InventoryAction.DROP_ONE_CURSOR : (click == ClickType.LEFT ? InventoryAction.DROP_ALL_CURSOR : InventoryAction.NOTHING);
		}
		switch (click) {
		case LEFT:
			if (current == null) {
				return cursor == null ? InventoryAction.NOTHING : InventoryAction.PLACE_ALL;
			}
			if (cursor == null) {
				return InventoryAction.PICKUP_ALL;
			}
			if (current.isSimilar(cursor)) {
				int room = CraftInventory.maxStack(current) - current.getAmount();
				if (room <= 0) {
					return InventoryAction.NOTHING;
				}
				return cursor.getAmount() <= room ? InventoryAction.PLACE_ALL : InventoryAction.PLACE_SOME;
			}
			return InventoryAction.SWAP_WITH_CURSOR;
		case RIGHT:
			if (current == null) {
				return cursor == null ? InventoryAction.NOTHING : InventoryAction.PLACE_ONE;
			}
			if (cursor == null) {
				return InventoryAction.PICKUP_HALF;
			}
			if (current.isSimilar(cursor)) {
				return current.getAmount() < CraftInventory.maxStack(current) ? InventoryAction.PLACE_ONE : InventoryAction.NOTHING;
			}
			return InventoryAction.SWAP_WITH_CURSOR;
		case SHIFT_LEFT:
		case SHIFT_RIGHT:
			return current == null ? InventoryAction.NOTHING : InventoryAction.MOVE_TO_OTHER_INVENTORY;
		case DROP:
			return current == null ? InventoryAction.NOTHING : InventoryAction.DROP_ONE_SLOT;
		case CONTROL_DROP:
			return current == null ? InventoryAction.NOTHING : InventoryAction.DROP_ALL_SLOT;
		case DOUBLE_CLICK:
			return cursor == null ? InventoryAction.NOTHING : InventoryAction.COLLECT_TO_CURSOR;
		case MIDDLE:
		case CREATIVE:
			return InventoryAction.NOTHING;
		default:
			return InventoryAction.UNKNOWN;
		}
	}

	private static ItemStack withAmount(ItemStack s, int amount) {
		if (amount <= 0) {
			return null;
		}
		ItemStack c = s.clone();
		c.setAmount(amount);
		return c;
	}

	private static void applyClick(PlayerInventory inv, CraftInventoryView view, int raw, InventoryAction action, ItemStack cursor, ItemStack current) {
		switch (action) {
		case PICKUP_ALL:
			inv.setCarried(current.clone());
			view.setItem(raw, null);
			break;
		case PICKUP_HALF: {
			int take = (current.getAmount() + 1) / 2;
			inv.setCarried(withAmount(current, take));
			view.setItem(raw, withAmount(current, current.getAmount() - take));
			break;
		}
		case PLACE_ALL:
		case PLACE_SOME:
		case PLACE_ONE: {
			int have = current == null ? 0 : current.getAmount();
			int room = CraftInventory.maxStack(cursor) - have;
			int put = action == InventoryAction.PLACE_ONE ? 1 : Math.min(room, cursor.getAmount());
			if (put <= 0) {
				break;
			}
			view.setItem(raw, withAmount(cursor, have + put));
			inv.setCarried(withAmount(cursor, cursor.getAmount() - put));
			break;
		}
		case SWAP_WITH_CURSOR:
			view.setItem(raw, cursor);
			inv.setCarried(current.clone());
			break;
		case DROP_ALL_CURSOR:
			inv.setCarried(null);
			break;
		case DROP_ONE_CURSOR:
			inv.setCarried(withAmount(cursor, cursor.getAmount() - 1));
			break;
		case DROP_ALL_SLOT:
			view.setItem(raw, null);
			break;
		case DROP_ONE_SLOT:
			view.setItem(raw, withAmount(current, current.getAmount() - 1));
			break;
		case MOVE_TO_OTHER_INVENTORY:
			moveToOther(view, raw, current);
			break;
		case COLLECT_TO_CURSOR: {
			int want = CraftInventory.maxStack(cursor) - cursor.getAmount();
			int total = view.rawSlotCount();
			ItemStack collected = cursor.clone();
			for (int i = 0; i < total && want > 0; i++) {
				ItemStack s = view.getItem(i);
				if (s != null && s.isSimilar(cursor)) {
					int take = Math.min(want, s.getAmount());
					view.setItem(i, withAmount(s, s.getAmount() - take));
					collected.setAmount(collected.getAmount() + take);
					want -= take;
				}
			}
			inv.setCarried(collected);
			break;
		}
		default:
			break;
		}
	}

	/** Shift-click: the stack moves into the other part of the view (own view: hotbar <-> storage). */
	private static void moveToOther(InventoryView view, int raw, ItemStack current) {
		int topSize = view.getTopInventory().getSize();
		CraftInventory target = (CraftInventory) (raw < topSize ? view.getBottomInventory() : view.getTopInventory());
		int from = 0;
		int to = target.getSize();
		if (view.getType() == InventoryType.CRAFTING) {
			target = (CraftInventory) view.getBottomInventory();
			boolean toStorage = raw < topSize + 4 || view.convertSlot(raw) < 9;
			from = toStorage ? 9 : 0;
			to = toStorage ? 36 : 9;
		}
		view.setItem(raw, withAmount(current, target.fill(current, from, to)));
	}

	// ---- harness: time ----

	/** Runs n ticks now on the calling thread: due sync tasks, the world tick, then the async tasks due (waited for). */
	public void tick(int n) {
		for (int i = 0; i < n && !stopped; i++) {
			scheduler.tickSync();
			worldServer.doTick();
			scheduler.tickAsync(ASYNC_WAIT_MILLIS);
		}
	}

	/** Every log record's text since start (all loggers). */
	public List<String> getLogLines() {
		synchronized (logLines) {
			return new ArrayList<String>(logLines);
		}
	}

	/** Disables the plugins, lets the players leave, cancels all tasks and releases Bukkit's server slot. */
	public void stop() {
		if (stopped) {
			return;
		}
		logger.info("Stopping server");
		pluginManager.disablePlugins();
		for (CraftPlayer p : onlineList()) {
			disconnect(p, leaveMessage(p), "Server closed");
		}
		stopped = true;
		scheduler.shutdown();
		release();
	}

	private void release() {
		stopped = true;
		System.setOut(originalOut);
		System.setErr(originalErr);
		Logger.getLogger("").removeHandler(logHandler);
		if (Bukkit.getServer() == this) {
			Bukkit.setServer(null);
		}
	}

	public boolean isStopped() {
		return stopped;
	}

	public MinecraftServer getServer() {
		return console;
	}

	// ---- Server ----

	public String getVersion() {
		// The version text is fixed here, unlike CraftBukkit, which builds it from its own build
		// version and the running Minecraft version.
		return VERSION;
	}

	public Player[] getOnlinePlayers() {
		List<CraftPlayer> list = onlineList();
		return list.toArray(new Player[list.size()]);
	}

	public int getPort() {
		return port;
	}

	public String getIp() {
		return ip;
	}

	/** The online player whose name starts with the given text (shortest such name; exact first). */
	public Player getPlayer(String name) {
		Player exact = getPlayerExact(name);
		if (exact != null) {
			return exact;
		}
		Player found = null;
		String lowerName = name.toLowerCase();
		int delta = Integer.MAX_VALUE;
		for (Player player : onlineList()) {
			if (player.getName().toLowerCase().startsWith(lowerName)) {
				int curDelta = player.getName().length() - lowerName.length();
				if (curDelta < delta) {
					found = player;
					delta = curDelta;
				}
				if (curDelta == 0) {
					break;
				}
			}
		}
		return found;
	}

	public CraftPlayer getPlayerExact(String name) {
		synchronized (players) {
			return players.get(name.toLowerCase());
		}
	}

	public CraftPluginManager getPluginManager() {
		return pluginManager;
	}

	public CraftScheduler getScheduler() {
		return scheduler;
	}

	public CraftServicesManager getServicesManager() {
		return servicesManager;
	}

	public List<World> getWorlds() {
		// Returns a read-only view of the one-world list, unlike CraftBukkit, which returns a new
		// list copied from its world map, so callers here cannot add to or remove from the result.
		return Collections.unmodifiableList(worlds);
	}

	public World getWorld(String name) {
		for (World w : worlds) {
			if (w.getName().equalsIgnoreCase(name)) {
				return w;
			}
		}
		return null;
	}

	public PluginCommand getPluginCommand(String name) {
		Command command;
		synchronized (knownCommands) {
			command = knownCommands.get(name.toLowerCase());
		}
		return command instanceof PluginCommand ? (PluginCommand) command : null;
	}

	public Logger getLogger() {
		return logger;
	}

	public ConsoleCommandSender getConsoleSender() {
		return consoleSender;
	}

	public Inventory createInventory(InventoryHolder owner, int size) {
		// This method does not check the size itself, unlike CraftBukkit, which rejects a size
		// that is not a multiple of 9 before making the inventory.
		return new CraftInventoryCustom(owner, size);
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new CraftInventoryCustom(owner, size, title);
	}

	/** Collects every log record (with the plugin prefix) and echoes it to the console stream if one is set. */
	private final class CaptureHandler extends Handler {
		private final SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
		private final java.util.logging.Formatter formatter = new java.util.logging.SimpleFormatter();

		@Override
		public void publish(LogRecord record) {
			String msg = formatter.formatMessage(record);
			if (msg == null) {
				msg = "";
			}
			String text = msg;
			if (record.getThrown() != null) {
				StringWriter sw = new StringWriter();
				record.getThrown().printStackTrace(new PrintWriter(sw));
				text = (msg.length() > 0 ? msg + "\n" : "") + sw.toString().trim();
			}
			synchronized (logLines) {
				logLines.add(text);
			}
			PrintStream echo = consoleEcho;
			if (echo != null) {
				String stamp;
				synchronized (time) {
					stamp = time.format(new Date(record.getMillis()));
				}
				echo.println(stamp + " [" + record.getLevel().getName() + "] " + text);
			}
		}

		@Override
		public void flush() {
		}

		@Override
		public void close() {
		}
	}
}
