// Stand-in for the Pangle ad SDK (com.bykv.vk.openvk): a loaded full-screen vertical video ad.
package com.bykv.vk.openvk;

import android.content.Context;

public class TTDrawVfObject extends TTVfObject {
    TTDrawVfObject(Context context, VfData data) {
        super(context, data);
    }
}
