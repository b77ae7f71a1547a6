/*
 * Single shared config backed by the MMKV store with id main_config.
 */
package app.config;

public final class MainConfig extends KeyValueConfig {

    public static final MainConfig INSTANCE = new MainConfig();

    public MainConfig() {
        super("main_config");
    }


}
