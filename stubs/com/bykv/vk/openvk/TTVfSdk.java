// Stand-in for the Pangle ad SDK (com.bykv.vk.openvk): the SDK entry, holding the one manager made at init.
package com.bykv.vk.openvk;

import android.content.Context;

public final class TTVfSdk {
    private static TTVfManager manager;

    private TTVfSdk() {
    }

    public static synchronized void init(Context context) {
        if (manager == null) manager = new TTVfManager(context.getApplicationContext());
    }

    /** The manager made at init; null before it. */
    public static synchronized TTVfManager getVfManager() {
        return manager;
    }
}
