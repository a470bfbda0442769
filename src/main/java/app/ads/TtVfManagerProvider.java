package app.ads;

import com.bykv.vk.openvk.TTVfManager;
import com.bykv.vk.openvk.TTVfSdk;

import ad.pangle.adapter.VfManagerProvider;

/**
 * Hands the adapter the manager obtained from TTVfSdk.
 */
public class TtVfManagerProvider implements VfManagerProvider {

    @Override
    public TTVfManager getVfManager() {
        return TTVfSdk.getVfManager();
    }
}
