/*
 * Works out a device identifier. collect loads a previously stored id into cachedId, asks
 * SessionHolder's session for a fresh one into resultId, and reports both through a
 * ResultCallback. A stored id is looked for in CacheStore's cache first, then in a system setting,
 * then in an external file. saveCache persists an accepted id: to the in-memory cache, encrypted
 * and Base64-encoded into preferences, and into a key-to-id map written to the system setting and
 * the external file. context must be set before collect runs, and InitTask checks for that.
 */
package app.identity;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import app.identity.device.fingerprint.collect.probe.ProbeConfig;
import app.identity.device.fingerprint.collect.probe.ProbeManager;
import app.identity.device.fingerprint.core.store.CacheStore;
import app.identity.device.fingerprint.core.store.FingerprintSession;
import app.identity.device.fingerprint.core.store.PrefsStore;
import app.identity.device.fingerprint.core.store.SessionHolder;
import app.identity.device.fingerprint.core.store.SystemSettings;
import app.identity.device.fingerprint.core.util.Crypto;
import app.identity.device.fingerprint.core.util.Utils;

import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IdentityManager {

    /**
     * If this is null when InitTask runs, the callback gets error -3 and collect is never reached.
     */
    public Context context;

    /**
     * InitTask fills this with the package name.
     */
    public String deviceId = "";

    /**
     * This is filled by loadCache; an empty string means no stored id was found.
     */
    public String cachedId = "";

    /**
     * This holds what the session's requestFingerprint returned; a value starting with "KWE"
     * counts as a failure marker in collect.
     */
    public String resultId = "";

    /**
     * This is passed through unchanged to requestFingerprint.
     */
    public boolean useAlternate = false;

    /**
     * This is the callback InitTask hands to collect and uses for its own -3 error.
     */
    public ResultCallback callback;

    public static void collect(IdentityManager tracker, ResultCallback callback){
        Objects.requireNonNull(tracker);
        try{
            PrefsStore prefs = new PrefsStore(tracker.context);
            boolean registerCtrl = prefs.preferences.getBoolean("xytk", true);
            Context ctx = tracker.context;
            // A failure to start the probes is ignored, so the collection still goes on.
            try {
                String probeValue = ProbeConfig.value;
                ProbeManager.instance.init(ctx);
            } catch (Throwable ignore) {
            }
            tracker.loadCache(registerCtrl);
            // The last argument is true only when no stored id was found.
            tracker.resultId = SessionHolder.instance.requestFingerprint(tracker.context, callback, tracker.useAlternate, TextUtils.isEmpty(tracker.cachedId));
            if(callback != null){
                // Success means a stored id exists, or the fresh result is non-empty and lacks the
                // "KWE" prefix. For example, with no stored id, "KWE_PE" reports nothing at all,
                // while any other "KWE..." value reports error -2.
                if(!TextUtils.isEmpty(tracker.cachedId) || (!TextUtils.isEmpty(tracker.resultId) && (!tracker.resultId.startsWith("KWE")))){
                    callback.onSuccess(tracker.cachedId, tracker.resultId);
                }else{
                    if(!tracker.resultId.equals("KWE_PE")){
                        callback.onError(-2, "need check");
                    }
                }
            }
        }catch (Throwable e){
            // Any throwable is reported as -1 with its stack trace, including one thrown by
            // onSuccess; an exception thrown inside onError itself is swallowed.
            if(callback != null){
                try {
                    callback.onError(-1, Utils.stackTraceOf(e));
                }catch (Throwable ignore){}
            }
        }
    }
    /**
     * Fills cachedId from the first source that has one, in this order: the "cache_e" entry of
     * CacheStore's cache, then a map read from the system setting or the external file and looked
     * up by the session's cache key. A failure at any step leaves cachedId as it was.
     */
    public final void loadCache(boolean isRegisterCtrl){
        try {
            Pair pair = CacheStore.getInstance(context).readCache();
            if(pair != null){
                ConcurrentHashMap cacheMap = (ConcurrentHashMap) pair.second;
                if(cacheMap != null){
                    String cache_e = (String) cacheMap.get("cache_e");
                    if(!TextUtils.isEmpty(cache_e)){
                        cachedId = cache_e;
                    }
                }
            }
            if(TextUtils.isEmpty(cachedId)){
                String fileValue = "";
                String settingsValue = null;
                // The system setting is consulted only below Android 10.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    settingsValue = SystemSettings.read(context, "k_w_o_d_out_dtt");
                }
                // The external file is read only when the setting gave nothing and both storage
                // permissions are granted.
                if(TextUtils.isEmpty(settingsValue)){
                    String[] storagePermissions = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if(Utils.hasPermissions(context, storagePermissions)){
                        fileValue = CacheStore.getInstance(context).readExternalFile("Lm91a2R0ZnQ=");
                    }
                }
                if (!(TextUtils.isEmpty(settingsValue) && TextUtils.isEmpty(fileValue))) {
                    LinkedHashMap linkedHashMap = CacheStore.getInstance(context).parseMap(settingsValue);
                    // The file is parsed only when the setting's map is null or empty.
                    if(linkedHashMap == null || linkedHashMap.size() == 0){
                        linkedHashMap = CacheStore.getInstance(context).parseMap(fileValue);
                    }
                    if (!(linkedHashMap == null || linkedHashMap.size() <= 0)) {
                        String storedId = (String) linkedHashMap.get(SessionHolder.instance.getCacheKey());
                        if (!TextUtils.isEmpty(storedId)) {
                            cachedId = storedId;
                        }
                    }
                }
            }
        }catch (Throwable ignore) { }
    }

    /**
     * Accepts only an id that starts with "DFP" and is exactly 64 characters long; any other value
     * returns false and writes nothing. An accepted id returns true even if every write inside
     * failed, because each failure is swallowed.
     */
    public boolean saveCache(Context context, String dfp){
        if ((!TextUtils.isEmpty(dfp)) && (dfp.startsWith("DFP")) && (dfp.length() == 64)) {
            CacheStore store = CacheStore.getInstance(context);
            // Locks on the shared store, so concurrent saves cannot interleave their cache,
            // preferences and map writes.
            synchronized (store) {
                LinkedHashMap linkedHashMap = null;
                try {
                    long currentTimeMillis = System.currentTimeMillis();
                    store.memoryCache.put("c_time", Long.toString(currentTimeMillis));
                    store.memoryCache.put("cache_e", dfp);
                    store.memoryCache.put("cache_m", "");
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("c_time", currentTimeMillis);
                    jSONObject.put("cache_e", dfp);
                    jSONObject.put("cache_m", "");
                    // The record holds the time, the id and an empty cache_m entry. It is
                    // encrypted with the literal key bytes before encoding and then stored under
                    // the "kwtk" preference.
                    byte[] encrypted = Crypto.encrypt(jSONObject.toString().getBytes(), "REPLACE_ME_KEY16".getBytes());
                    byte[] encode = null;
                    try {
                        encode = Base64.encode(encrypted, Base64.DEFAULT);
                    } catch (Throwable ignore) {}
                    // URL-safe encoding is tried only when the default encoding threw.
                    if (encode == null) {
                        try {
                            encode = Base64.encode(encrypted, Base64.URL_SAFE);
                        } catch (Throwable ignore) {}
                    }
                    if (encode != null) {
                        String str = new String(encode);
                        PrefsStore prefs = store.prefs;
                        prefs.editor.putString("kwtk", str);
                        prefs.editor.commit();
                    }
                } catch (Throwable ignore) {}
                // This is a separate try block, so the map is still persisted when the preferences
                // write failed.
                try {
                    // Unlike loadCache, the system setting is read here on every SDK level.
                    String stored = SystemSettings.read(store.context, "k_w_o_d_out_dtt");
                    if (TextUtils.isEmpty(stored) && Utils.hasPermissions(store.context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                        stored = store.readExternalFile("Lm91a2R0ZnQ=");
                    }
                    if (!TextUtils.isEmpty(stored)) {
                        linkedHashMap = store.parseMap(stored);
                        if (linkedHashMap != null) {
                            FingerprintSession session = SessionHolder.instance;
                            String cacheKey = session.getCacheKey();
                            // When the cache key is empty, a map that was read stays as it was and
                            // is written back without the new id.
                            if (!TextUtils.isEmpty(cacheKey)) {
                                if (linkedHashMap.containsKey(cacheKey)) {
                                    linkedHashMap.remove(cacheKey);
                                }
                                // Removing the key first moves it to the end of the
                                // insertion-ordered map.
                                linkedHashMap.put(session.getCacheKey(), dfp);
                            }
                        }
                    }
                    // With no usable stored map, a fresh map holding just this key and id is
                    // written.
                    if (linkedHashMap == null || linkedHashMap.size() == 0) {
                        linkedHashMap = new LinkedHashMap<>();
                        linkedHashMap.put(SessionHolder.instance.getCacheKey(), dfp);
                    }
                    String serialized = store.serializeMap(linkedHashMap);
                    if (!TextUtils.isEmpty(serialized)) {
                        Context storeContext = store.context;
                        try {
                            // A failed settings write is ignored, so the external file write still
                            // runs.
                            Settings.System.putString(storeContext.getContentResolver(), "k_w_o_d_out_dtt", serialized);
                        } catch (Throwable ignore) {
                        }
                        if (Utils.hasPermissions(store.context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                            CacheStore.writeExternalFile(store.context, serialized);
                        }
                    }
                } catch (Throwable ignore) {
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * The task argument is not used; every field keeps its default value.
     */
    public IdentityManager(InitTask task) {
    }
}
