// Stand-in for the device-fingerprint SDK's preference store (plain stand-in).
package app.identity.device.fingerprint.core.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file and an editor on it.
 */
public class PrefsStore {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public PrefsStore(Context context) {
        preferences = context.getSharedPreferences("dfp_store", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }
}
