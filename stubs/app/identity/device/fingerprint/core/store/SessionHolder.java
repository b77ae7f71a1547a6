// Stand-in for the device-fingerprint SDK's session holder (plain stand-in).
package app.identity.device.fingerprint.core.store;

/**
 * Holds the process-wide fingerprint session.
 */
public class SessionHolder {
    public static final FingerprintSession instance = new FingerprintSession();
}
