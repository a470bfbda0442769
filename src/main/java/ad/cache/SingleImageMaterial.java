/*
 * Abstract base for materials that carry one image. Each getter reads the wrapped AdData2 record
 * and returns null or -1 when it is missing, and getImageList turns the single image URL into a
 * one-element list. Concrete subclasses provide whatever else Material and AdShowable require.
 */
package ad.cache;

import android.text.TextUtils;

import app.ad.listener.AdData2;
import com.fenvenex.shadow.mediation.source.Material;

import java.util.ArrayList;
import java.util.List;

/**
 * 带有单图的素材。
 */
public abstract class SingleImageMaterial extends Material implements AdShowable {

    /**
     * May be null; every getter checks it first.
     */
    public AdData2 material;

    public SingleImageMaterial(AdData2 material) {
        this.material = material;
    }

    @Override
    public String getAdId() {
        return null;
    }

    @Override
    public int getSourceType() {
        // -1 marks a missing record.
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
        // A missing record or an empty URL gives null, not an empty list; for example, "x.png"
        // gives a list holding one AdImage for it.
        if (material == null || TextUtils.isEmpty(material.getImageUrl())) {
            return null;
        }
        List<AdImage> imageList = new ArrayList<>();
        AdImage image = new AdImage(material.getImageUrl());
        imageList.add(image);
        return imageList;
    }

    @Override
    public String getTitle() {
        return material != null ? material.getTitle() : null;
    }

    @Override
    public String getDownloadUrl() {
        return material != null ? material.getDownloadUrl() : null;
    }
}
