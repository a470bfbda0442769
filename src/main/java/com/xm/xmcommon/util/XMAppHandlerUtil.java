package com.xm.xmcommon.util;

import android.os.Handler;
import android.os.Looper;

public class XMAppHandlerUtil {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs at once when called on the main thread, otherwise posts to it.
     */
    public static void runInUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
