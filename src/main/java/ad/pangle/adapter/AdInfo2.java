/*
 * Plain data holder for ad details: each getter returns its public field as is, with no defaults,
 * so a field never assigned reads back as null, or 0 for the interaction type. SplashAdapter fills
 * the fields one at a time, and any it cannot read stay unset, before the object becomes the ad
 * data of a splash material.
 */
package ad.pangle.adapter;

import app.ad.listener.AdData2;

public class AdInfo2 implements AdData2 {
    public String adCode;
    public String title;
    public String desc;
    public String actionText;
    public String iconUrl;
    public String mainImage;
    public String imageUrl;
    public String appName;
    public String sourceName;
    /**
     * SplashAdapter sets this to 1 before reading any other value, so splash ads built there never
     * report another interaction type.
     */
    public int interactionType;
    public String videoUrl;
    public String extraInfo;

    @Override
    public String getActionText() {
        return actionText;
    }

    @Override
    public String getExtraInfo() {
        return extraInfo;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public int getInteractionType() {
        return interactionType;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getSourceName() {
        return sourceName;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getAdCode() {
        return adCode;
    }

    @Override
    public String getMainImage() {
        return mainImage;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
