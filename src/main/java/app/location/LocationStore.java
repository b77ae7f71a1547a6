/*
 * Persists boolean flags and the user's picked locations as key-value entries. Boolean reads and
 * writes go through this class's own INSTANCE, whose store is named "main_config". The location
 * list goes through MainConfig.INSTANCE's store under the key "location_picked", as JSON text that
 * Gson writes and parses back.
 */
package app.location;

import android.text.TextUtils;

import app.config.KeyValueConfig;
import app.base.common.config.LongListTypeToken;
import app.config.MainConfig;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class LocationStore extends KeyValueConfig {
    public static final LocationStore INSTANCE = new LocationStore();

    public LocationStore() {
        super("main_config");
    }

    /**
     * Flags such as "is_accept_privacy_protocol_and_terms" and "is_app_first_start" live in the
     * same store.
     */
    public static boolean getBoolean(@NotNull String key, boolean defaultValue) {
        // The store is shared by every caller, so two callers using the same key read and
        // overwrite the same flag.
        return INSTANCE.store.getBoolean(key, defaultValue);
    }

    public static void putBoolean(@NotNull String key, boolean value) {
        INSTANCE.store.putBoolean(key, value);
    }

    /**
     * Falls back to a new empty list when the stored string is empty or parsing throws; either way
     * the caller gets a list it can modify.
     */
    public static @NotNull List<Long> loadPickedLocations() {
        MainConfig mainConfig = MainConfig.INSTANCE;
        String locationPickedString = mainConfig.store.getString("location_picked",
                "");
        List<Long> cityList;
        if (TextUtils.isEmpty(locationPickedString)) {
            cityList = new ArrayList<>();
        } else {
            // The Type from LongListTypeToken tells Gson which generic collection type to build
            // from the stored text.
            Type type = new LongListTypeToken().getType();

            // Unparseable stored JSON falls back to an empty list.
            try {
                Gson gson = new Gson();
                Object fromJson = gson.fromJson(locationPickedString, type);
                cityList = (List) fromJson;
            } catch (Exception e) {
                cityList = new ArrayList<>();
            }
        }

        return cityList;
    }

    /**
     * Replaces the whole stored entry; for a list holding 1 and 2, the stored text is [1,2], which
     * loadPickedLocations parses back.
     */
    public static void savePickedLocations(@NotNull List<Long> locationList) {
        MainConfig mainConfig = MainConfig.INSTANCE;
        String locationPickedString = (new Gson()).toJson(locationList);
        mainConfig.store.putString("location_picked", locationPickedString);
    }
}
