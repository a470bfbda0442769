/*
 * Holds one ad's descriptive fields as public values that loaders assign directly, and serves them
 * through the AdData2 getters. Each getter returns its field unchanged with no default, so a field
 * a loader never set reads as null, or 0 for type.
 */
package app.ad.helper;

import app.ad.listener.AdData2;

public class KsAdInfo implements AdData2 {
    /**
     * Returned by getAdId; both loaders store the SDK's llsid value converted to a string.
     */
    public String llsid;
    /**
     * The loaders here set 2 for video ads and 1 for image ads. getSourceType returns this value.
     */
    public int type;
    public String packageName;
    public String downloadUrl;
    public String h5Url;
    public String title;
    public String desc;
    public String iconUrl;
    public String materialUrl;
    public String coverUrl;
    public String appName;

    /**
     * Returned by getExtra; neither loader in these files assigns it, so it stays null for these
     * ads.
     */
    public String extra;

    @Override
    public String getAdId() {
        return llsid;
    }

    @Override
    public int getSourceType() {
        return type;
    }

    @Override
    public String getTitle() {
        return title;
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
    public String getCoverUrl() {
        return coverUrl;
    }

    @Override
    public String getMaterialUrl() {
        return materialUrl;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public String getH5Url() {
        return h5Url;
    }

    @Override
    public String getExtra() {
        return extra;
    }
}
