package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts request parameters with the key the server handed out at init: AES/ECB/PKCS5Padding,
 * the key's UTF-8 bytes when they are 16, 24 or 32 long and otherwise the first 16 bytes of their
 * SHA-256; the result is Base64 without line breaks. Null when the text or key is missing or the
 * cipher fails.
 */
public class CryptoUtils {

    private CryptoUtils() {
    }

    public static String encrypt(String plainText, String key) {
        if (plainText == null || key == null || key.isEmpty()) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes(key), "AES"));
            byte[] out = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    static byte[] keyBytes(String key) throws Exception {
        byte[] raw = key.getBytes(StandardCharsets.UTF_8);
        if (raw.length == 16 || raw.length == 24 || raw.length == 32) {
            return raw;
        }
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(raw);
        return Arrays.copyOf(digest, 16);
    }
}
