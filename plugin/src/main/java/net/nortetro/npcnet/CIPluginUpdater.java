/*
 * Checks a build server for a newer build and, if there is one, downloads the plugin jar into the
 * update folder. update fetches JSON from the given URL through getJsonFromUrl, compares its build
 * number with the running build, and hands the download to a BukkitPluginUpdater. A null JSON
 * result from a network, status or parse failure is reported as the server being offline.
 */
package net.nortetro.npcnet;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import net.nortetro.NorteTro;
import net.nortetro.util.Function;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class CIPluginUpdater {
    public static void update(String apiUrl, NorteTro plugin) throws JSONException {
        int buildNumber = Function.getBuildNumber();
        JSONObject json = getJsonFromUrl(apiUrl);
        if (json == null) {
            Logger.getLogger("Minecraft").info("[NorteTro] The dev update server is currently offline");
            return;
        }

        // The server's "number" field is the latest build: with a running build of 120 and a
        // latest of 125 the download runs, while a running build of 125 or higher does nothing.
        int latestBuildNum = json.getInt("number");
        if (buildNumber < latestBuildNum) {
            Logger.getLogger("Minecraft").info("[NorteTro] Downloading new update: Build #" + latestBuildNum);
            // This updater gets no page URL and is used only for its update folder and saveFile.
            BukkitPluginUpdater updater = new BukkitPluginUpdater(null, plugin);
            updater.saveFile(new File(updater.updateFolder + "/"), "NorteTro.jar", "http://ci.plugin-builds.example/job/main/lastSuccessfulBuild/artifact/plugin.jar", false);
        }
    }

    private static JSONObject getJsonFromUrl(String urlString) {
        try {
            URL url = null;
            try {
                url = new URL(urlString);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(3000);
            // Any status other than 200 ends the check with null, which update logs as the server
            // being offline.
            if (conn.getResponseCode() != 200) {
                conn.disconnect();
                return null;
            }

            BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = rd.readLine()) != null) {
                sb.append(line);
            }
            rd.close();
            conn.disconnect();

            try {
                new JSONParser().parse(sb.toString());
            } catch (ParseException e) {
                return null;
            }

            return new JSONObject(sb.toString());
        } catch (IOException e) {
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
