// Stand-in for the device-fingerprint SDK's session and its fingerprint server (a sign-in kind of
// service: plain stand-in). The server is not served here, so every request is refused.
package app.identity.device.fingerprint.core.store;

import android.content.Context;

import app.identity.ResultCallback;

/**
 * The app's fingerprint session: the package it runs for and its requests to the server.
 */
public class FingerprintSession {
    public String packageName;

    /** Key of this package's entry in the shared cache map. */
    public String getCacheKey() {
        return "dfp_" + packageName;
    }

    /** Always the error result "KWE_NS" (not served); the callback is never called. */
    public String requestFingerprint(Context context, ResultCallback callback, boolean useAlternate, boolean noCache) {
        return "KWE_NS";
    }
}
