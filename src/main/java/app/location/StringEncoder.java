package app.location;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes request data for the report protocol: the UTF-8 bytes in Base64, with android.util.Base64
 * flags.
 */
public class StringEncoder {

    public static String encode(String data, int flags) {
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), flags);
    }
}
