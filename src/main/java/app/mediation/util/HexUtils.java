/*
 * A static-only helper that turns byte arrays into hex text; the private constructor blocks
 * instances.
 */
package app.mediation.util;

public final class HexUtils {

    private HexUtils() {
    }

    /** 小写十六进制，每字节两位。 */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xf also handles negative bytes, so -1 gives "ff".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
