/*
 * Plain mutable holder for one ad's display fields. Each AdData2 getter returns its public field
 * unchanged. InterstitialAd.buildMaterial fills it from a download task; any field it leaves unset
 * stays null, and adType stays 0.
 */
package ad.material.adapter;

import app.ad.listener.AdData2;

public class AdMaterial implements AdData2 {
    public String packageName;
    public String title;
    public String desc;
    /**
     * InterstitialAd stores the download task's deep link here, so getSlotId returns that link
     * rather than a slot id.
     */
    public String slotId;
    public String appName;
    public String iconUrl;
    /**
     * As InterstitialAd fills it, this holds a JSON array string of image URLs, not a single URL.
     */
    public String coverUrl;
    public String videoUrl;
    public String landingUrl;
    public String buttonText;
    public String extra;
    public String downloadUrl;
    public int adType;

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public int getAdType() {
        return adType;
    }

    @Override
    public String getButtonText() {
        return buttonText;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public String getLandingUrl() {
        return landingUrl;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public String getCoverUrl() {
        return coverUrl;
    }
}
