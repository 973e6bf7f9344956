/*
 * Checks a build server for a newer plugin build on the chosen channel and records the result in
 * static fields. configure must run first, because checkForUpdate reads the plugin's version.
 * checkForUpdate fetches JSON through getJsonFromUrl, compares build numbers and, if a newer build
 * exists, logs it and sets isUpdateAvailable and updateName. When a fetch or parse fails, the
 * error is printed, null is returned and the check stops quietly.
 */
package net.nortetro;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateManager {
    private static NorteTro plugin = null;
    private static final String rbUrl = "http://builds.example/userContent/rb.txt";
    private static final String apiUrl = "http://builds.example/job/NorteTro/api/json";
    /**
     * checkForUpdate branches on these ids (0, 1, 2), so they must stay matched to these
     * constants.
     */
    public enum Channel {
        DEVELOPMENTAL("developmental", 0),
        RECOMMENDED("recommended", 1),
        NONE("none", 2);
        
        private String name;
        private int id;
        private Channel(String name, int id){
            this.name = name;
            this.id = id;
        }
        
        public String getName(){
            return this.name;
        }
        public int getId(){
            return this.id;
        }
        
        /**
         * Matching ignores case, and any other string gives null.
         */
        public static Channel get(String name){
            if(name.equalsIgnoreCase("DEVELOPMENTAL"))
                return Channel.DEVELOPMENTAL;
            if(name.equalsIgnoreCase("RECOMMENDED"))
                return Channel.RECOMMENDED;
            if(name.equalsIgnoreCase("NONE"))
                return Channel.NONE;
            return null;
        }
    }
    /**
     * This is only ever set to true, so once an update is found it stays flagged for the rest of
     * the run.
     */
    public static boolean isUpdateAvailable = false;
    public static String updateName = null;

    public static void configure(NorteTro plugin) {
        UpdateManager.plugin = plugin;
    }
    
    /**
     * chan must not be null, so callers must handle a null from Channel.get. JSONException from
     * missing keys propagates to the caller.
     */
    public static void checkForUpdate(Channel chan) throws JSONException{
        if(chan.getId() == 2) // NONE
            return;
        // The version must contain '#' followed by three digits. For example, "1.0 #045" yields
        // "045", which parses as 45; other formats make the parse below throw.
        Logger log = Logger.getLogger("Minecraft");
        log.info("[NorteTro] " + "Checking for updates...");
        // Build number is the three digits following '#' in the plugin version
        int bNum = Integer.parseInt(plugin.getDescription().getVersion().substring(plugin.getDescription().getVersion().indexOf('#') + 1, plugin.getDescription().getVersion().indexOf('#') + 4));
        if(chan.getId() == 0){ // DEVELOPMENTAL
            JSONObject json = getJsonFromUrl(apiUrl);
            if(json == null) // the error has been printed
                return;
        
            JSONArray builds = json.getJSONArray("builds");
            // The first entry of builds is taken as the newest build; for example, bNum 45 against
            // 47 reports "Build #47".
            int latestBuildNum = builds.getJSONObject(0).getInt("number");
        
            if(bNum < latestBuildNum){
                log.info("There is a new update available at http://builds.example/job/NorteTro");
                log.info("Build #" + latestBuildNum + " is available!");
                isUpdateAvailable = true;
                updateName = "Build #" + latestBuildNum;
            }
        }
        else if(chan.getId() == 1){ // RECOMMENDED
            JSONObject json = getJsonFromUrl(rbUrl);
            if(json == null) // the error has been printed
                return;
            // The response must be a JSON object with a numeric "build" and a "name", and the name
            // becomes the update label.
            int latestRB = json.getInt("build");
            if(bNum < latestRB){
                log.info("There is a new update available at http://dev.bukkit.org/server-mods/nortetro/files");
                log.info(json.getString("name") + " is available!");
                isUpdateAvailable = true;
                updateName = json.getString("name");
            }
        }
    }
    
    private static JSONObject getJsonFromUrl(String sUrl){
        try {
            URL url = null;
            try {
                url = new URL(sUrl);
            } catch (MalformedURLException mue) {
                mue.printStackTrace();
            }
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            // Any status other than 200 becomes an IOException, so it follows the same
            // print-and-return-null path as network errors.
            if (conn.getResponseCode() != 200) {
                conn.disconnect();
                throw new IOException(conn.getResponseMessage());
            }
            BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = rd.readLine()) != null) {
                sb.append(line);
            }
            rd.close();

            conn.disconnect();

            return new JSONObject(sb.toString());
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } catch (JSONException je){
            je.printStackTrace();
            return null;
        }
    }
}
