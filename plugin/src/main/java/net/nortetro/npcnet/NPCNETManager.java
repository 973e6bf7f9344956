package net.nortetro.npcnet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the NPCNET requests: a plain GET of the url (the JVM's proxy settings apply). A failure
 * gives an answer holding "error" with the message, never an exception or null.
 */
public class NPCNETManager {

    public static String sendRequest(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(3000);
            // Connect waits at most 3 seconds and each read at most 10. A timeout is an
            // IOException and becomes an error answer.
            conn.setReadTimeout(10000);
            BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = rd.readLine()) != null) {
                // Lines are joined without newlines, which JSON text does not need.
                sb.append(line);
            }
            rd.close();
            conn.disconnect();
            return sb.toString();
        } catch (IOException e) {
            // quote escapes the message so the error answer is itself valid JSON.
            return "{\"error\": " + JSONObject.quote(e.toString()) + "}";
        }
    }

    public static JSONObject sendJSONRequest(String url) {
        String s = sendRequest(url);
        try {
            return new JSONObject(s);
        } catch (JSONException e) {
            // The raw text is kept in the message so a bad answer can be seen.
            return new JSONObject(Collections.singletonMap("error", "Invalid JSON (" + s + ")"));
        }
    }
}
