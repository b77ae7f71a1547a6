// Stands in for Tencent's MMKV key-value store (com.tencent:mmkv), whose native library is built for
// Android's libc; this replacement keeps each store in the platform's SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A key-value store named by an id, kept as the SharedPreferences file of that id. Every write is
 * committed at once.
 */
public class MMKV {

    /** The mode KeyValueConfig and the weather cache pass; every store here is one shared file. */
    public static final int MULTI_PROCESS_MODE = 2;

    private static Context appContext;

    private final String id;

    private MMKV(String id) {
        this.id = id;
    }

    /** Keeps the application context the stores are opened from; returns the stores' folder. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        // MMKV returns its own root folder, by default files/mmkv; this returns the
        // SharedPreferences folder instead.
        return appContext.getSharedPreferencesPath(".").getParent();
    }

    /** The store of that id; the mode is not used. */
    public static MMKV mmkvWithID(String id, int mode) {
        return new MMKV(id);
    }

    // Looked up on each call, so a store made before initialize works once it has run.
    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(id, Context.MODE_PRIVATE);
    }

    public void encode(String key, String value) {
        putString(key, value);
    }

    /** The value stored under key, or null when there is none. */
    public String decodeString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }
}
