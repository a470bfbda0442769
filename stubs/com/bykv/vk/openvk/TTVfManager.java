// Stand-in for the Pangle ad SDK (com.bykv.vk.openvk): makes the loaders.
package com.bykv.vk.openvk;

import android.content.Context;

public class TTVfManager {
    final Context appContext;

    TTVfManager(Context appContext) {
        this.appContext = appContext;
    }

    public TTVfNative createVfNative(Context context) {
        return new TTVfNative(context);
    }
}
