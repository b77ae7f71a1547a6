// Stand-in for the device-fingerprint SDK's system-settings access (plain stand-in).
package app.identity.device.fingerprint.core.store;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads values the SDK keeps in the system settings.
 */
public class SystemSettings {
    /** Null when the value is missing or cannot be read. */
    public static String read(Context context, String key) {
        try {
            return Settings.System.getString(context.getContentResolver(), key);
        } catch (Throwable e) {
            return null;
        }
    }
}
