package net.nortetro;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;

import net.nortetro.util.Configuration;
import net.nortetro.util.ResourceLoader;
import net.nortetro.util.YMLUtils;

/**
 * Holds the settings read from config.yml in static fields, so the rest of the plugin reads them
 * without an instance. The file lives under plugins/NorteTro.
 */
public class ConfigFile implements Configuration
{
	
	NorteTro plugin;
	public String directory = "plugins"+File.separator+"NorteTro";
	File file = new File(directory+File.separator+"config.yml");
	private YMLUtils yml;
	
	/**
	 * A config whose config-version is lower than this is renamed to config.old.yml and replaced
	 * with the bundled copy.
	 */
	private static final int CONFIG_VERSION = 6;
	
	public static boolean npcDeadRespawn = true;
	public static boolean mailmen = true;
	public static boolean metrics = true;
	public static boolean useSpout = false;
	public static boolean usePermissions = false;
	public static boolean useEconomy = false;
	public static boolean rightClickSelect = true;
	public static boolean capes = false;
	public static boolean skins = false;
	public static boolean crafting = true;
	public static boolean holidayNewYears = true;
	public static boolean holidayWinter = false;
	public static boolean talkClose = true;
	public static boolean deathMessage = false;
	public static boolean useUpdater = true;

	
	public static String chatFormat = null;
	public static String lang = null;
	
	public static int holidayWinterDay = 25;
	public static int messageInterval = 5;
	
	public static double create;
	public static double sendMail;
	public static double toggleMailman;
	public static double toggleGuardian;
	public static double toggleMiner;
	public static double toggleTrader;
	public static double mine;
	public static double rename;
	
	public ConfigFile(NorteTro instance) {
		plugin = instance;
	}

	@Override
	public boolean isProtected() {
		return true;
	}

	@Override
	public void configCheck() {
		// Creates only the last directory level. The result is ignored, so an existing directory
		// is not an error.
		new File(directory).mkdir();
		if(!file.exists())
		{
			try {
				file.createNewFile();
			} 
			catch(Exception ex) {
				ex.printStackTrace();
			}
			yml = new YMLUtils(file, this);
			this.createFile();
		}
		else
		{
			yml = new YMLUtils(file, this);
			loadkeys();
		}
	}

	@Override
	public void addDefaults() {
		// Overwrites config.yml with the bundled copy and reloads, discarding the user's edits.
		createFile();
	}
	
	/**
	 * Reached only when the bundled resource cannot be copied. Despite the name, it writes no
	 * values: it logs and disables the plugin.
	 */
	private void addDefaultValues() {
		plugin.log.log(Level.SEVERE, "[NorteTro] Could not extract config.yml from JAR file! You have a corrupt JAR file! Please try re-downloading the JAR file.");
		plugin.getServer().getPluginManager().disablePlugin(plugin);
	}

	/**
	 * Copies bundled resource 1 over config.yml in 1024-byte chunks. If that fails, the file is
	 * recreated empty and the plugin is disabled.
	 */
	private void createFile() {
		BufferedInputStream in = null;
		FileOutputStream	 fout = null;
		
		try
		{
			in = new BufferedInputStream(ResourceLoader.loadResource(1, ConfigFile.class));
			fout = new FileOutputStream(file.getPath());
			
			byte data[] = new byte[1024];
			int count;
			while ((count = in.read(data, 0, 1024)) != -1)
			{
				fout.write(data, 0, count);
			}
		}
		catch(IOException e)
		{
			file.delete();
			
			try
			{
				file.createNewFile();
			}
			catch(IOException e1)
			{
				e1.printStackTrace();
			}
			yml = new YMLUtils(file, this);
			addDefaultValues();
		}
		
		// Runs on both the success and the failure path, so the static fields are always re-read
		// after a create.
		loadkeys();
	}

	@Override
	public void loadkeys() {
		
		plugin.log.info("[NorteTro] Loading Config File...");
		usePermissions = yml.readBoolean("General.use-permissions");
		metrics = yml.readBoolean("General.use-metrics");
		rightClickSelect = yml.readBoolean("General.right-click-selecting");
		crafting = yml.readBoolean("General.enable-npc-crafting");
		// Keys must match the bundled config.yml exactly, or the read fails to find them.
		npcDeadRespawn = yml.readBoolean("General.dead-npcs-repsawn-on-reload");
		deathMessage = yml.readBoolean("General.enable-death-message");
		lang = yml.readString("General.language");
		
		chatFormat = yml.readString("Messages.chat-format");
		talkClose = yml.readBoolean("Messages.enable-talk-close");
		messageInterval = yml.readInt("Messages.message-interval");
		holidayNewYears = yml.readBoolean("Messages.Holidays.new-years");
		
		useSpout = yml.readBoolean("Spout.use-spout");
		capes = yml.readBoolean("Spout.allow-cape-changing");
		skins = yml.readBoolean("Spout.allow-skin-changing");
		mailmen = yml.readBoolean("Mailmen.enable-mailmen");
		
		useEconomy = yml.readBoolean("Economy.enable-economy");
		create = yml.readDouble("Economy.create");
		toggleMailman = yml.readDouble("Economy.toggle.mailman");
		toggleGuardian = yml.readDouble("Economy.toggle.guardian");
		toggleMiner = yml.readDouble("Economy.toggle.miner");
		toggleTrader = yml.readDouble("Economy.toggle.trader");
		rename = yml.readDouble("Economy.rename");
		sendMail = yml.readDouble("Economy.Mailman.send-mail");
		mine = yml.readDouble("Economy.Miner.mine");
		
		useUpdater = yml.readBoolean("auto-update");
		
		// After createFile writes a fresh copy, loadkeys runs again. This stops only if the
		// bundled file's config-version is at least CONFIG_VERSION.
		int version = yml.readInt("config-version");
		
		if(version < CONFIG_VERSION)
		{
			plugin.log.warning("[NorteTro] You have an outdated config file! An updated config file has been created and your old config file has been renamed to config.old.yml - please reconfigure NorteTro.");
			// The rename must come first, because createFile would otherwise overwrite the old
			// settings in place.
			new File("plugins/NorteTro/config.yml").renameTo(new File("plugins/NorteTro/config.old.yml"));
			createFile();
		}
	}
}
