// Stand-in for the device-fingerprint SDK's identifier cache (plain stand-in): preferences, an
// in-memory map and one file in the app's external files directory.
package app.identity.device.fingerprint.core.store;

import android.content.Context;
import android.util.Pair;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The process-wide cache of device identifiers; cache maps are kept as JSON object text.
 */
public class CacheStore {
    /** Name of the external cache file, used as given. */
    private static final String FILE_NAME = "Lm91a2R0ZnQ=";

    private static CacheStore instance;

    public final Context context;
    public final PrefsStore prefs;
    public final ConcurrentHashMap<String, String> memoryCache = new ConcurrentHashMap<>();

    private CacheStore(Context context) {
        this.context = context;
        this.prefs = new PrefsStore(context);
    }

    public static synchronized CacheStore getInstance(Context context) {
        if (instance == null) {
            instance = new CacheStore(context.getApplicationContext());
        }
        return instance;
    }

    /** The stored "kwtk" text (or null) and the in-memory entries. */
    public Pair<String, ConcurrentHashMap<String, String>> readCache() {
        return new Pair<>(prefs.preferences.getString("kwtk", null), memoryCache);
    }

    /** Null when the text is null or not a JSON object. */
    public LinkedHashMap<String, String> parseMap(String text) {
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }

    public String serializeMap(LinkedHashMap<String, String> map) {
        return new JSONObject(map).toString();
    }

    /** The file's text, or "" when it is missing or unreadable. */
    public String readExternalFile(String name) {
        File file = new File(context.getExternalFilesDir(null), name);
        if (!file.exists()) {
            return "";
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            byte[] data = new byte[(int) file.length()];
            in.readFully(data);
            return new String(data, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    public static void writeExternalFile(Context context, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(context.getExternalFilesDir(null), FILE_NAME))) {
            out.write(text.getBytes("UTF-8"));
        }
    }
}
