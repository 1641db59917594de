// Stand-in for the vendor's SDK (hashing helper): written from the app's caller (app/pin/SharedPrefsPinStore).
package lib.hashing;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Hashing {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private Hashing() {
    }

    /**
     * Hex digest of the UTF-8 bytes of {@code text} with the named MessageDigest algorithm
     * ("MD5", "SHA-256", ...), upper-case when {@code upperCase} is true. Null text gives null.
     *
     * @throws IllegalArgumentException when the platform has no such algorithm
     */
    public static String hash(String algorithm, String text, boolean upperCase) {
        if (text == null) return null;
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException("No digest algorithm " + algorithm, e);
        }
        byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = HEX[(bytes[i] >> 4) & 0xf];
            out[2 * i + 1] = HEX[bytes[i] & 0xf];
        }
        String hex = new String(out);
        return upperCase ? hex.toUpperCase(java.util.Locale.ROOT) : hex;
    }
}
