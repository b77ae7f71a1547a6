// Stand-in for the device-fingerprint SDK's device probe (plain stand-in): it probes nothing.
package app.identity.device.fingerprint.collect.probe;

import android.content.Context;

/**
 * The process-wide probe, set up with a context before collection.
 */
public class ProbeManager {
    public static final ProbeManager instance = new ProbeManager();

    private Context context;

    /** Only keeps the context. */
    public void init(Context context) {
        this.context = context;
    }
}
