package com.talmetec.sdk.client.l;

import android.util.Log;

import com.talmetec.sdk.client.SdkConfiguration;

/**
 * The SDK client's log, written under the tag "CLTLG" when the configuration asks for it.
 */
public class CLTLG {
    private static final String TAG = "CLTLG";
    private static volatile boolean enabled;

    public static void init(SdkConfiguration configuration) {
        enabled = configuration != null && configuration.debug;
    }

    /** The message is a format string when arguments are given. */
    public static void clientLog(String tag, String message, Object... args) {
        if (!enabled) {
            return;
        }
        String text = args == null || args.length == 0 ? message : String.format(message, args);
        Log.d(TAG, tag + " " + text);
    }

    public static void i(String tag, String message) {
        if (enabled) {
            Log.i(TAG, tag + " " + message);
        }
    }
}
