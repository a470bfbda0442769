package ad.pangle.adapter;

import com.bykv.vk.openvk.TTVfManager;

/**
 * Supplies the {@link TTVfManager} used by the loaders.
 */
public interface VfManagerProvider {

    /**
     * Each loader calls this once per load, so every request uses the manager returned at that
     * moment.
     */
    TTVfManager getVfManager();

}
