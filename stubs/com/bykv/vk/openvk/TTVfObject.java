// Stand-in for the Pangle ad SDK (com.bykv.vk.openvk): a loaded feed ad.
package com.bykv.vk.openvk;

import android.content.Context;

public class TTVfObject extends TTNtObject {
    TTVfObject(Context context, VfData data) {
        super(context, data);
    }
}
