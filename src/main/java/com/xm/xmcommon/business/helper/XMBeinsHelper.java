package com.xm.xmcommon.business.helper;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The socket protocol's frame encoding: a message's UTF-8 bytes in Base64 (no line breaks).
 */
public class XMBeinsHelper {

    public static String eps(String plain) {
        return Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String drs(String encoded) {
        return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
