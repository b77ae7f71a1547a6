/*
 * Wraps one MMKV store, opened in multi-process mode under an id given by the subclass; read
 * returns a key's string, or the empty string when the key is missing.
 */
package app.config;

import com.tencent.mmkv.MMKV;

import org.jetbrains.annotations.NotNull;

/**
 *
 * 配置文件抽象封装
 */
public abstract class KeyValueConfig {

    @NotNull
    public final String configName;

    @NotNull
    public final MMKV store;

    public KeyValueConfig(@NotNull String id) {
        configName = id;
        store = MMKV.mmkvWithID(configName, MMKV.MULTI_PROCESS_MODE);
    }

    /**
     * The stored text of the key, empty when absent.
     */
    @NotNull
    public final String read(@NotNull String key) {
        return store.getString(key, "");
    }
}
