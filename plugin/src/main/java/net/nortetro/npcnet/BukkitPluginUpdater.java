package net.nortetro.npcnet;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Scanner;
import java.util.logging.Logger;

import net.nortetro.NorteTro;

/**
 * Checks a plugin's BukkitDev page for a newer file and saves downloads into the server's update
 * folder, which the server installs on its next start.
 */
public class BukkitPluginUpdater {

    /**
     * FAIL_DBO covers a null url, a failed or empty download, and a feed without an item title.
     */
    public enum UpdateResult {
        NO_UPDATE, UPDATE_AVAILABLE, FAIL_DBO
    }

    private URL url;
    private NorteTro plugin;
    public File updateFolder;

    public BukkitPluginUpdater(URL url, NorteTro plugin) {
        this.url = url;
        this.plugin = plugin;
        // Bukkit's default update folder, plugins/update
        this.updateFolder = new File(plugin.getDataFolder().getParentFile(), "update");
    }

    /**
     * Reads the title of the newest file in the page's files feed and compares it with the
     * running version.
     */
    public UpdateResult update() {
        if (url == null) {
            return UpdateResult.FAIL_DBO;
        }
        String feed;
        try {
            InputStream in = new URL(url + "/files.rss").openStream();
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // feed as one token.
            feed = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
        } catch (Exception e) {
            return UpdateResult.FAIL_DBO;
        }
        int item = feed.indexOf("<item>");
        // indexOf treats a negative start as 0, so a missing <item> is caught only by the check
        // below.
        int start = feed.indexOf("<title>", item);
        int end = feed.indexOf("</title>", start);
        if (item < 0 || start < 0 || end < 0) {
            return UpdateResult.FAIL_DBO;
        }
        String newest = feed.substring(start + "<title>".length(), end).trim();
        // A title counts as current if it contains the running version anywhere, e.g. "NorteTro
        // 1.2" against version "1.2".
        if (newest.contains(plugin.getDescription().getVersion())) {
            return UpdateResult.NO_UPDATE;
        }
        Logger.getLogger("Minecraft").info("[NorteTro] " + newest + " is available at " + url);
        return UpdateResult.UPDATE_AVAILABLE;
    }

    /**
     * Downloads url into folder/fileName, replacing an older download.
     */
    public void saveFile(File folder, String fileName, String url, boolean announce) {
        // The result is not checked, so a folder that cannot be created shows up as the
        // IOException below.
        folder.mkdirs();
        try {
            InputStream in = new URL(url).openStream();
            Files.copy(in, new File(folder, fileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
            in.close();
        } catch (IOException e) {
            Logger.getLogger("Minecraft").warning("[NorteTro] Could not download " + url + ": " + e);
            return;
        }
        if (announce) {
            Logger.getLogger("Minecraft").info("[NorteTro] Saved " + fileName + " to " + folder);
        }
    }
}
