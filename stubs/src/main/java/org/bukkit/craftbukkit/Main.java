// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): the server's console program. Runs in the current folder (the server folder): loads
// plugins/*.jar (or, with --classpath-plugin, the /plugin.yml on its classpath), ticks 20 times a second in real time, and runs
// each stdin line on the tick thread. Prints "[<player>] <message>" for every message a player is sent, and every log line.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Logger;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;
import com.massivecraft.factions.Factions;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.StandInEconomy;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_7_R1.inventory.CraftInventoryView;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public final class Main {
	private final CraftServer server;
	private final PrintStream out;
	private final LinkedBlockingQueue<Line> queue = new LinkedBlockingQueue<Line>();
	private CraftPlayer current;
	private volatile boolean running = true;

	private static final class Line {
		final String text;
		final CountDownLatch done = new CountDownLatch(1);

		Line(String text) {
			this.text = text;
		}
	}

	private Main(CraftServer server, PrintStream out) {
		this.server = server;
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		int port = 25565;
		String ip = "127.0.0.1";
		boolean classpathPlugin = false;
		// Only --port, --ip and --classpath-plugin are read, and any other word ends the program
		// with exit code 2. CraftBukkit's option parser takes the listen address as --host (or -h,
		// --server-ip) and accepts many more options.
		for (int i = 0; i < args.length; i++) {
			if ("--port".equals(args[i]) && i + 1 < args.length) {
				port = Integer.parseInt(args[++i]);
			} else if ("--ip".equals(args[i]) && i + 1 < args.length) {
				ip = args[++i];
			} else if ("--classpath-plugin".equals(args[i])) {
				classpathPlugin = true;
			} else {
				System.err.println("Unknown option " + args[i]);
				System.err.println("Usage: java -cp stubs.jar org.bukkit.craftbukkit.Main [--port 25565] [--ip 127.0.0.1] [--classpath-plugin]");
				System.exit(2);
			}
		}
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		// The console prints the log itself: drop the JDK's stderr handler.
		for (Handler h : Logger.getLogger("").getHandlers()) {
			if (h instanceof java.util.logging.ConsoleHandler) {
				Logger.getLogger("").removeHandler(h);
			}
		}
		CraftServer.setConsoleEcho(out);
		CraftServer server = CraftServer.start(new File("."), port, ip);
		// The server makes its plugins folder, as the plugins' data folders live in it.
		new File("plugins").mkdirs();
		if (classpathPlugin) {
			try {
				server.loadPluginFromClasspath();
			} catch (RuntimeException e) {
				server.getLogger().log(java.util.logging.Level.SEVERE, "Could not load the classpath plugin", e);
			}
		} else {
			// Jars are passed to loadPlugin one by one in file-name order. Bukkit's plugin manager
			// orders loading by each plugin's depend and softdepend lists.
			File[] jars = new File("plugins").listFiles();
			if (jars != null) {
				Arrays.sort(jars);
				for (File jar : jars) {
					if (jar.isFile() && jar.getName().endsWith(".jar")) {
						try {
							server.loadPlugin(jar);
						} catch (RuntimeException e) {
							server.getLogger().log(java.util.logging.Level.SEVERE, "Could not load '" + jar.getPath() + "' in folder 'plugins'", e);
						}
					}
				}
			}
		}
		new Main(server, out).run();
		System.exit(0);
	}

	private void run() {
		Thread reader = new Thread(new Runnable() {
			public void run() {
				readInput();
			}
		}, "Console reader");
		reader.setDaemon(true);
		reader.start();
		long next = System.nanoTime();
		while (running) {
			Line line;
			while (running && (line = queue.poll()) != null) {
				try {
					execute(line.text.trim());
				} catch (Throwable t) {
					out.println("* error: " + t);
					server.getLogger().log(java.util.logging.Level.WARNING, "Console line failed: " + line.text, t);
				} finally {
					line.done.countDown();
				}
			}
			if (!running) {
				break;
			}
			server.tick(1);
			next += 50000000L;
			long sleep = next - System.nanoTime();
			if (sleep > 0) {
				try {
					TimeUnit.NANOSECONDS.sleep(sleep);
				} catch (InterruptedException e) {
					break;
				}
			} else if (sleep < -1000000000L) {
				next = System.nanoTime();
			}
		}
		if (!server.isStopped()) {
			server.stop();
		}
		// Anything still queued is answered so the reader can end.
		Line rest;
		while ((rest = queue.poll()) != null) {
			rest.done.countDown();
		}
	}

	private void readInput() {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
			String text;
			while (running && (text = in.readLine()) != null) {
				String t = text.trim();
				if (t.length() == 0 || t.startsWith("#")) {
					continue;
				}
				String[] w = t.split("\\s+");
				if ("wait".equalsIgnoreCase(w[0])) {
					double seconds = w.length > 1 ? Double.parseDouble(w[1]) : 1.0D;
					Thread.sleep((long) (seconds * 1000));
					continue;
				}
				Line line = new Line(t);
				queue.put(line);
				line.done.await();
			}
			if (running) {
				Line stop = new Line("stop");
				queue.put(stop);
			}
		} catch (Exception e) {
			out.println("* console input ended: " + e);
			running = false;
		}
	}

	private World world() {
		return server.getWorlds().get(0);
	}

	private Entity entity(String id) {
		int wanted = Integer.parseInt(id);
		for (Entity e : world().getEntities()) {
			if (e.getEntityId() == wanted) {
				return e;
			}
		}
		return null;
	}

	private CraftPlayer needPlayer() {
		if (current == null || !current.isOnline()) {
			throw new IllegalStateException("no current player (use: join <name>)");
		}
		return current;
	}

	private static String describe(ItemStack s) {
		return s == null || s.getType() == Material.AIR ? "empty" : s.getType().name() + " x " + s.getAmount() + (s.getDurability() != 0 ? " (data " + s.getDurability() + ")" : "");
	}

	private static String name(Entity e) {
		if (e instanceof org.bukkit.entity.HumanEntity) {
			return ((org.bukkit.entity.HumanEntity) e).getName();
		}
		if (e instanceof LivingEntity && ((LivingEntity) e).getCustomName() != null) {
			return ((LivingEntity) e).getCustomName();
		}
		return "-";
	}

	private void execute(String text) {
		// Only lines starting with "/" reach command dispatch here, and all other lines are test
		// verbs. CraftBukkit's console runs every line it reads as a server command, with no slash
		// needed.
		if (text.startsWith("/")) {
			if (current != null && current.isOnline()) {
				server.dispatch(current, text);
			} else {
				server.dispatch(server.getConsoleSender(), text);
			}
			return;
		}
		String[] w = text.split("\\s+");
		String verb = w[0].toLowerCase();
		if ("join".equals(verb)) {
			CraftPlayer p = server.getPlayerExact(w[1]);
			if (p == null) {
				p = server.join(w[1]);
			}
			current = p;
			out.println("* acting as " + p.getName() + " (entity " + p.getEntityId() + ")");
		} else if ("quit".equals(verb) || "kick".equals(verb)) {
			CraftPlayer p = server.getPlayerExact(w[1]);
			if (p == null) {
				out.println("* " + w[1] + " is not online");
			} else if ("quit".equals(verb)) {
				server.quit(p);
				out.println("* " + p.getName() + " quit");
			} else {
				String reason = w.length > 2 ? text.split("\\s+", 3)[2] : "Kicked by an operator.";
				out.println(server.kick(p, reason) ? "* " + p.getName() + " was kicked: " + reason : "* kick of " + p.getName() + " cancelled");
			}
		} else if ("op".equals(verb)) {
			server.setOp(w[1], true);
			out.println("* " + w[1] + " is op");
		} else if ("deop".equals(verb)) {
			server.setOp(w[1], false);
			out.println("* " + w[1] + " is no longer op");
		} else if ("perm".equals(verb)) {
			server.grantPermission(w[1], w[2], true);
			out.println("* " + w[1] + " has " + w[2]);
		} else if ("rightclick".equals(verb)) {
			Entity e = entity(w[1]);
			if (e == null) {
				out.println("* no entity " + w[1]);
				return;
			}
			server.rightClick(needPlayer(), e);
		} else if ("spawn".equals(verb)) {
			EntityType type = EntityType.valueOf(w[1].toUpperCase());
			Entity e = world().spawnEntity(new Location(world(), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])), type);
			out.println("* spawned " + type + " entity " + e.getEntityId());
		} else if ("tp".equals(verb)) {
			CraftPlayer p = needPlayer();
			Location to = new Location(world(), Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]), p.getLocation().getYaw(), p.getLocation().getPitch());
			out.println(p.teleport(to) ? "* " + p.getName() + " at " + w[1] + " " + w[2] + " " + w[3] : "* teleport refused");
		} else if ("setblock".equals(verb)) {
			Material m = Material.matchMaterial(w[4]);
			if (m == null) {
				out.println("* unknown material " + w[4]);
				return;
			}
			world().getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])).setType(m);
			out.println("* block " + w[1] + " " + w[2] + " " + w[3] + " is " + m);
		} else if ("lightning".equals(verb)) {
			world().strikeLightning(new Location(world(), Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3])));
			out.println("* lightning at " + w[1] + " " + w[2] + " " + w[3]);
		} else if ("damage".equals(verb)) {
			Entity e = entity(w[1]);
			if (!(e instanceof LivingEntity)) {
				out.println("* no living entity " + w[1]);
				return;
			}
			LivingEntity le = (LivingEntity) e;
			double amount = Double.parseDouble(w[2]);
			if (current != null && current.isOnline() && current != e) {
				le.damage(amount, current);
			} else {
				le.damage(amount);
			}
			out.println("* entity " + w[1] + " health " + le.getHealth() + (le.isDead() ? " (dead)" : ""));
		} else if ("dismount".equals(verb)) {
			CraftPlayer p = needPlayer();
			if (!p.isInsideVehicle()) {
				out.println("* not riding");
			} else {
				out.println(p.leaveVehicle() ? "* dismounted" : "* still riding (exit cancelled)");
			}
		} else if ("respawn".equals(verb)) {
			CraftPlayer p = needPlayer();
			out.println(server.respawn(p) ? "* " + p.getName() + " respawned at the spawn" : "* " + p.getName() + " is not dead");
		} else if ("give".equals(verb)) {
			Material m = Material.matchMaterial(w[1]);
			if (m == null) {
				out.println("* unknown material " + w[1]);
				return;
			}
			int amount = w.length > 2 ? Integer.parseInt(w[2]) : 1;
			java.util.Map<Integer, ItemStack> left = needPlayer().getInventory().addItem(new ItemStack(m, amount));
			out.println("* gave " + m + " x " + amount + (left.isEmpty() ? "" : " (inventory full)"));
		} else if ("inv".equals(verb)) {
			CraftPlayer p = needPlayer();
			CraftInventoryView view = p.getOpenInventory();
			int raw = view.rawSlotCount();
			out.println("* view \"" + view.getTitle() + "\" type " + view.getType() + ", top " + view.getTopInventory().getSize() + " slots, raw slots 0-" + (raw - 1));
			for (int i = 0; i < raw; i++) {
				ItemStack s = view.getItem(i);
				if (s.getType() != Material.AIR) {
					out.println("*   raw " + i + " (" + view.getSlotType(i) + ", slot " + view.convertSlot(i) + "): " + describe(s));
				}
			}
			out.println("*   cursor: " + describe(view.getCursor()));
		} else if ("click".equals(verb)) {
			int raw = "outside".equalsIgnoreCase(w[1]) ? InventoryView.OUTSIDE : Integer.parseInt(w[1]);
			ClickType type = w.length > 2 ? ClickType.valueOf(w[2].toUpperCase()) : ClickType.LEFT;
			CraftPlayer p = needPlayer();
			server.click(p, raw, type);
			out.println("* clicked " + raw + " " + type + "; cursor: " + describe(p.getItemOnCursor()));
		} else if ("close".equals(verb)) {
			server.closeInventory(needPlayer());
			out.println("* closed");
		} else if ("entities".equals(verb)) {
			for (Entity e : world().getEntities()) {
				Location l = e.getLocation();
				String health = e instanceof LivingEntity ? String.format("%.1f/%.1f", ((LivingEntity) e).getHealth(), ((LivingEntity) e).getMaxHealth()) : "-";
				out.println(String.format("* %d %s %s %.2f %.2f %.2f %s%s", e.getEntityId(), e.getType(), name(e), l.getX(), l.getY(), l.getZ(), health,
						e.getVehicle() != null ? " riding " + e.getVehicle().getEntityId() : ""));
			}
		} else if ("balance".equals(verb)) {
			Economy economy = server.getServicesManager().load(Economy.class);
			if (!(economy instanceof StandInEconomy)) {
				out.println("* no stand-in economy registered");
				return;
			}
			((StandInEconomy) economy).setBalance(w[1], Double.parseDouble(w[2]));
			out.println("* balance of " + w[1] + ": " + economy.format(economy.getBalance(w[1])));
		} else if ("faction".equals(verb)) {
			if (w.length > 2 && "create".equalsIgnoreCase(w[1])) {
				Faction f = Factions.i.create(w[2]);
				out.println(f == null ? "* faction " + w[2] + " exists" : "* faction " + f.getTag() + " id " + f.getId());
			} else if (w.length > 2 && "join".equalsIgnoreCase(w[1])) {
				Faction f = Factions.i.getByTag(w[2]);
				if (f == null) {
					out.println("* no faction " + w[2]);
					return;
				}
				FPlayer fp = w.length > 3 ? FPlayers.i.get(w[3]) : FPlayers.i.get(needPlayer());
				fp.setFaction(f);
				out.println("* " + fp.getName() + " joined faction " + f.getTag());
			} else {
				out.println("* usage: faction create <tag> | faction join <tag> [player]");
			}
		} else if ("tick".equals(verb)) {
			int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
			server.tick(n);
			out.println("* ran " + n + " ticks");
		} else if ("stop".equals(verb)) {
			running = false;
			server.stop();
		} else {
			out.println("* unknown verb " + w[0] + " (join, quit, kick, op, deop, perm, rightclick, spawn, tp, setblock, lightning, damage, dismount, respawn, give, inv, click, close, entities, balance, faction, tick, wait, stop, /command)");
		}
	}
}
