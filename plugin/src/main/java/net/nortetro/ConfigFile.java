/*
 * Keeps the plugin's settings in public static fields and fills them from config.yml in the
 * plugins/NorteTro directory. configCheck is the entry point: it makes the directory, and if the
 * file is missing it copies the bundled config.yml resource into place through createFile, which
 * then calls loadkeys. An existing file goes straight to loadkeys. loadkeys reads each key through
 * the YMLUtils wrapper, and when the stored config-version is below CONFIG_VERSION the old file is
 * renamed and the bundled copy is written and read again. A failed copy logs a severe message and
 * disables the plugin.
 */
package net.nortetro;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;

import net.nortetro.util.Configuration;
import net.nortetro.util.ResourceLoader;
import net.nortetro.util.YMLUtils;

public class ConfigFile implements Configuration {

	NorteTro plugin;
	
	/**
	 * Relative path, so it resolves against the server's working directory; configCheck creates
	 * only this last level with mkdir and ignores its boolean result.
	 */
	public String directory = "plugins" + File.separator + "NorteTro";
	File file = new File(directory+ File.separator +"config.yml");

	/**
	 * Wrapper used by loadkeys for every read; it is assigned only in configCheck and in
	 * createFile's failure branch, so it is null until configCheck has run.
	 */
	private YMLUtils yml;
	
	/**
	 * loadkeys treats a file whose config-version is below this as outdated and replaces it with
	 * the bundled copy.
	 */
	private static final int CONFIG_VERSION = 7;
	
	// General options
	public static boolean npcDeadRemoval = true;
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
	/**
	 * holidayWinter and holidayWinterDay are never set by loadkeys, so they keep these initializer
	 * values; the other options here are overwritten on each load.
	 */
	public static boolean holidayWinter = false;
	
	public static boolean talkClose = true;
	
	public static boolean deathMessage = false;

	public static boolean useUpdater = true;
	
	/**
	 * Both stay null until loadkeys stores the strings read from Messages.chat-format and
	 * General.language.
	 */
	public static String chatFormat = null;
	public static String lang = null;
	
	public static int holidayWinterDay = 25;

	public static int messageInterval = 5;
	public static int npcDeadRespawnTime = 20;

	// Economy costs
	public static double create;
	/**
	 * Like create above, these costs are 0.0 until loadkeys reads them from the Economy section.
	 */
	public static double sendMail;
	public static double toggleMailman;
	public static double toggleGuardian;
	public static double toggleMiner;
	public static double toggleTrader;
	public static double mine;
	public static double rename;
    
	/**
	 * Constructor
	 * 
	 * @param instance A NorteTro object
	 */
	public ConfigFile(NorteTro instance) {
	        plugin = instance;
	}

	@Override
	public boolean isProtected() {
		return true;
	}
	
	@Override
	public void configCheck() {

		// Create the directory if it doesn't exist
		new File(directory).mkdir(); 
				
		// A failed createNewFile is only printed; the copy in createFile still tries to write the
		// file.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			yml = new YMLUtils(file, this);
			createFile();
                        
                } else {
						
			yml = new YMLUtils(file, this);
			loadkeys();
		}
	}
	
	/**
	 * Rewrites config.yml from the bundled resource and reloads it, relying on yml having been set
	 * by an earlier configCheck.
	 */
	@Override
	public void addDefaults() {

            createFile();
            
	}
	
	/**
	 * Reached only from createFile's failure branch; it disables the plugin, so no keys are loaded
	 * from the empty file left behind.
	 */
	private void addDefaultValues() {

            plugin.log.log(Level.SEVERE, "[NorteTro] Could not extract config.yml from JAR file! You have a corrupt JAR file! Please try re-downloading the JAR file.");
            plugin.getServer().getPluginManager().disablePlugin(plugin);
	}

	/**
	 * Copies the bundled config.yml over the file, then reloads the keys. On an IOException the partial file
	 * is replaced by an empty one before the plugin is disabled.
	 */
	private void createFile() {
		
            BufferedInputStream in = null;
            FileOutputStream fout = null;
            try {

                in = new BufferedInputStream(ResourceLoader.loadResource(ResourceLoader.CONFIG_YML, ConfigFile.class));
                fout = new FileOutputStream(file.getPath());

                // Copies in chunks of up to 1024 bytes until read returns -1; a 2500-byte resource
                // goes out as writes of 1024, 1024 and 452 bytes.
                final byte data[] = new byte[1024];
                int count;
                while ((count = in.read(data, 0, 1024)) != -1) {
                    fout.write(data, 0, count);
                }

            } catch (IOException e) {
                // Drops whatever part was written before the failure, so the empty file recreated
                // below replaces it.
                file.delete();
                
                // Recreate an empty config file
                try {
                    file.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                yml = new YMLUtils(file, this);
                addDefaultValues();
                return;
            } finally {
                // Each stream is closed in its own try, so a failed close of the input still lets
                // the output be closed.
                try {
                    if (in != null) in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (fout != null) fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            
            // Runs after a successful copy only: a failed one has disabled the plugin.
            loadkeys();
                
	}
	
	@Override
	public void loadkeys() {
	
            plugin.log.info("[NorteTro] Loading Config File...");
            
            // General Options
            usePermissions = yml.readBoolean("General.use-permissions");
            metrics = yml.readBoolean("General.use-metrics");
            rightClickSelect = yml.readBoolean("General.right-click-selecting");
            crafting = yml.readBoolean("General.enable-npc-crafting");
            
            npcDeadRemoval = yml.readBoolean("General.NPC-Death.dead-npc-removal");
            npcDeadRespawnTime = yml.readInt("General.NPC-Death.npc-respawn-time");
            
            deathMessage = yml.readBoolean("General.enable-death-message");
            lang = yml.readString("General.language");
            
            // Message Options
            chatFormat = yml.readString("Messages.chat-format");
            talkClose = yml.readBoolean("Messages.enable-talk-close");
            messageInterval = yml.readInt("Messages.message-interval");

            // Holidays
            holidayNewYears = yml.readBoolean("Messages.Holidays.new-years");
            
            // Spout Options
            useSpout = yml.readBoolean("Spout.use-spout");
            capes = yml.readBoolean("Spout.allow-cape-changing");
            skins = yml.readBoolean("Spout.allow-skin-changing");
            
            // Mailmen Options
            mailmen = yml.readBoolean("Mailmen.enable-mailmen");
            
            // Economy Options
            useEconomy = yml.readBoolean("Economy.enable-economy");
            
            create = yml.readDouble("Economy.create");
            toggleMailman = yml.readDouble("Economy.toggle.mailman");
            toggleGuardian = yml.readDouble("Economy.toggle.guardian");
            toggleMiner = yml.readDouble("Economy.toggle.miner");
            toggleTrader =  yml.readDouble("Economy.toggle.trader");
            rename = yml.readDouble("Economy.rename");
            sendMail = yml.readDouble("Economy.Mailman.send-mail");
            mine = yml.readDouble("Economy.Miner.mine");
            
            // auto-update
            useUpdater = yml.readBoolean("auto-update");
            
            
            // Update config
            int version = yml.readInt("config-version");
            // createFile ends by calling loadkeys again, so this check repeats on the fresh copy;
            // a stored 6 triggers a replacement, and the reload stops there only if the new file
            // holds 7 or more.
            if (version < CONFIG_VERSION) {
            	plugin.log.warning("[NorteTro] You have an outdated config file! An updated config file has been created and your old config file has been renamed to config.old.yml - please reconfigure NorteTro.");
            	// Renaming first moves the user's settings aside before createFile overwrites
            	// config.yml; the boolean result of renameTo is ignored.
            	new File("plugins/NorteTro/config.yml").renameTo(new File("plugins/NorteTro/config.old.yml"));
            	createFile();
            	
            }
		
	}

}
