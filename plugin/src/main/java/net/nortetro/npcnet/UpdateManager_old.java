/*
 * Holds update settings and sends an update check to one of two sources, chosen by channel.
 * configure must store the plugin before checkForUpdate runs, since both paths pass it on to the
 * updaters. The developmental channel checks the build server through CIPluginUpdater. The
 * recommended channel runs a BukkitPluginUpdater against the project page and logs its result, and
 * none returns before logging anything.
 */
package net.nortetro.npcnet;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import net.nortetro.NorteTro;

import org.json.JSONException;

public class UpdateManager_old {
    public enum Channel {
        DEVELOPMENTAL("developmental", 0),
        RECOMMENDED("recommended", 1),
        NONE("none", 2);

        private String name;
        private int id;

        Channel(String name, int id) {
            this.name = name;
            this.id = id;
        }

        public String getName() {
            return this.name;
        }

        public int getId() {
            return this.id;
        }

        /**
         * Matching ignores case, so "recommended" and "RECOMMENDED" both work. Any other string
         * returns null, which checkForUpdate cannot take because it reads the id at once.
         */
        public static Channel get(String s) {
            if (s.equalsIgnoreCase("DEVELOPMENTAL")) {
                return Channel.DEVELOPMENTAL;
            }

            if (s.equalsIgnoreCase("RECOMMENDED")) {
                return Channel.RECOMMENDED;
            }

            if (s.equalsIgnoreCase("NONE")) {
                return Channel.NONE;
            }

            return null;
        }
    }


    private static NorteTro plugin;
    private static final String apiUrl = "http://ci.plugin-builds.example/job/main/lastSuccessfulBuild/api/json";
    public static boolean isUpdateAvailable = false;
    public static String updateName = null;


    public static void configure(NorteTro p) {
        plugin = p;
    }

    public static void checkForUpdate(UpdateManager_old.Channel chan) throws JSONException {
        // Dispatch uses the numeric ids, where 0, 1 and 2 belong to DEVELOPMENTAL, RECOMMENDED and
        // NONE.
        if (chan.getId() == 2) {
            //NONE was selected
            return;
        }

        Logger log = Logger.getLogger("Minecraft");
        log.info("[NorteTro] Checking for updates...");

        if (chan.getId() == 0) {
            //Check build server for updates
            CIPluginUpdater.update(apiUrl, plugin);
        } else if (chan.getId() == 1) {
            //Check bukkitdev for updates
            BukkitPluginUpdater updater = null;
            try {
                updater = new BukkitPluginUpdater(new URL("http://dev.bukkit.org/bukkit-plugins/nortetro"), plugin);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return;
            }
            BukkitPluginUpdater.UpdateResult result = updater.update();
            log.info("[NorteTro] Update Complete: " + result.toString());
        }
    }
}
