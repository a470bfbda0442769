/*
 * Adapts an AdData2 to both the Material and AdData contracts by forwarding most getters to it.
 * When no AdData2 is held, each forwarded getter returns -1 for the source type or null for
 * strings, rather than failing.
 */
package ad.cache;

import app.ad.listener.AdData;
import app.ad.listener.AdData2;
import com.fenvenex.shadow.mediation.source.Material;

import java.util.HashMap;
import java.util.List;

public abstract class MaterialWrapper extends Material implements AdData {
    private static HashMap<String,String> materialMap = new HashMap<>();
    public AdData2 material;

    public MaterialWrapper(AdData2 material) {
        this.material = material;
    }

    @Override
    public int getSourceType() {
        return material != null ? material.getSourceType() : -1;
    }

    @Override
    public String getSourceId() {
        return material != null ? material.getSourceId() : null;
    }

    @Override
    public String getSlotId() {
        return material != null ? material.getSlotId() : null;
    }

    @Override
    public String getAdTag() {
        return material != null ? material.getAdTag() : null;
    }

    @Override
    public String getDeepLink() {
        return material != null ? material.getDeepLink() : null;
    }

    @Override
    public String getClickUrl() {
        return material != null ? material.getClickUrl() : null;
    }

    /**
     * Always reported as non-download, whatever the wrapped data says.
     */
    @Override
    public boolean isDownload() {
        return false;
    }

    // Material - start


    @Override
    public String getAppName() {
        return material != null ? material.getAppName() : null;
    }

    @Override
    public String getDesc() {
        return material != null ? material.getDesc() : null;
    }

    @Override
    public String getIconUrl() {
        return material != null ? material.getIconUrl() : null;
    }
    /**
     * Material type, image list and ad id are fixed values here rather than taken from the wrapped
     * data; subclasses can override them.
     */
    @Override
    public int getMaterialType() {
        return 0;
    }

    @Override
    public String getTitle() {
        return material != null ? material.getTitle() : null;
    }

    @Override
    public List<AdImage> getImageList() {
        return null;
    }

    @Override
    public String getAdId() {
        return null;
    }

    @Override
    public String getDownloadUrl() {
        return material != null ? material.getDownloadUrl() : null;
    }

    // Material - end
}
