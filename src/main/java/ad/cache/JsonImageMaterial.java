/*
 * Wraps an AdData2 record whose image field holds a JSON array of URLs and exposes each array
 * element as an AdImage. It reports material type 3 and opts out of recycling with the activity
 * lifecycle. The remaining getters pass the record's fields through, giving null or -1 when the
 * record is missing.
 */
package ad.cache;

import app.ad.listener.AdData2;
import com.fenvenex.shadow.mediation.source.Material;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 图片地址以JSON数组给出的素材
 */
public class JsonImageMaterial extends Material {

    public AdData2 material;

    public JsonImageMaterial(AdData2 material) {
        this.material = material;
    }

    @Override
    public String getAdId() {
        return null;
    }

    @Override
    public int getMaterialType() {
        return 3;
    }

    @Override
    public boolean shouldRecycleWithActivityLifecycle() {
        return false;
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

    @Override
    public List<AdImage> getImageList() {
        try {
            if (null != material && null != material.getImageUrl()) {
                // For example, ["a.jpg","b.jpg"] yields two AdImages and "[]" yields an empty
                // list. Text that is not a JSON array throws and falls through to null, as does a
                // missing record or URL.
                JSONArray imageArray = new JSONArray(material.getImageUrl());
                int length = imageArray.length();
                List<AdImage> imageList = new ArrayList<>(length);
                for (int i = 0; i < length; i++) {
                    // optString turns a non-string element into its text instead of failing.
                    imageList.add(new AdImage(imageArray.optString(i)));
                }
                return imageList;
            }
        } catch (Exception ex) {

        }
        return null;
    }

    @Override
    public String getTitle() {
        return material != null ? material.getTitle() : null;
    }

    @Override
    public String getDownloadUrl() {
        return material != null ? material.getDownloadUrl() : null;
    }

    @Override
    public boolean isDownload() {
        // Counts as a download whenever the record has a slot id, regardless of its download URL.
        return material != null && material.getSlotId() != null;
    }
}
