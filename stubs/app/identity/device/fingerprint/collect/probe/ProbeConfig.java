// Stand-in for the device-fingerprint SDK's probe configuration (plain stand-in).
package app.identity.device.fingerprint.collect.probe;

/**
 * Configuration read before the probe starts.
 */
public class ProbeConfig {
    public static String value = "";
}
