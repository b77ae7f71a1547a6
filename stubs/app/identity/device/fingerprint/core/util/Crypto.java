// Stand-in for the device-fingerprint SDK's cipher helper (plain stand-in).
package app.identity.device.fingerprint.core.util;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of cache values.
 */
public class Crypto {
    /** AES/ECB/PKCS5Padding with the given 16-byte key. */
    public static byte[] encrypt(byte[] data, byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
