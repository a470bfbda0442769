/*
 * Collects the parameters of a final-play event, named sdk_final_play, into a map in the
 * constructor: ad, app and playback values from the caller first, then location and source fields
 * from the shared AdConfig extras. Each value passes through getHost in addParam, and
 * ReportUploadTask later merges the map over the SDK headers and uses the event name as its task
 * tag.
 */
package app.ads.report;

import app.support.AdConfig;

import java.util.HashMap;
import java.util.Map;

public class FinalPlayReport implements ReportEvent {

    /**
     * Request target for ReportUploadTask; a blank id stops the upload.
     */
    public String reportId;
    /**
     * Written only in the constructor; each key is added once, so no entry overwrites another.
     */
    public Map<String, String> params;

    /**
     * Int arguments go through formatInt and isFromQueue through boolToString; string arguments
     * are stored after getHost only.
     */
    public FinalPlayReport(String reportId,
                            String adId,
                            String adTitle,
                            String adUrl,
                            String deviceId,
                            String appName,
                            String appId,
                            String batch,
                            String description,
                            String downloadUrl,
                            String endCardUrl,
                            String gameType,
                            String pkgName,
                            String idx,
                            int imageMode,
                            String imageUrl,
                            boolean isFromQueue,
                            String isPlayable,
                            String isRetreatAd,
                            String iconUrl,
                            String pageNum,
                            String pageType,
                            String platfomVer,
                            String platform,
                            String playerType,
                            int priority,
                            int styleType,
                            String tagId,
                            String videoUrl,
                            String groupId,
                            String configId,
                            int adType,
                            String isVideoComplete,
                            String playTime,
                            String playBufferNum,
                            String playBufferTime,
                            String additional) {
        this.reportId = reportId;
        this.params = new HashMap<String, String>();
        this.addParam("ad_id", adId);
        this.addParam("adtitle", adTitle);
        this.addParam("adurl", adUrl);
        this.addParam("did", deviceId);
        this.addParam("app_name", appName);
        this.addParam("appid", appId);
        this.addParam("batch", batch);
        this.addParam("description", description);
        this.addParam("download_url", downloadUrl);
        this.addParam("endcardurl", endCardUrl);
        // additional is sent under except.
        this.addParam("except", additional);
        this.addParam("gametype", gameType);
        this.addParam("iconurl", pkgName);
        this.addParam("idx", idx);
        // imageMode, priority, styleType and adType are ints formatted with formatInt.
        this.addParam("image_mode", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatInt(imageMode));
        this.addParam("imageurl", imageUrl);
        this.addParam("isfromqueue", app.sdk.api.AppEnvironmentWrapper.defaultInstance.boolToString(isFromQueue));
        this.addParam("ispalyable", isPlayable);
        // Only the exact string "1" yields "1"; null or any other value, such as "0" or "true",
        // yields "0", and the literal-first equals cannot throw on null.
        this.addParam("isretreatad", !"1".equals(isRetreatAd) ? "0" : "1");
        this.addParam("package_name", iconUrl);
        this.addParam("pagenum", pageNum);
        this.addParam("pagetype", pageType);
        // path is always the literal text null here, not a caller value.
        this.addParam("path", "null");
        this.addParam("pid", platfomVer);
        this.addParam("platform", platform);
        this.addParam("playertype", playerType);
        this.addParam("priority", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatInt(priority));
        this.addParam("style_type", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatInt(styleType));
        this.addParam("tagid", tagId);
        this.addParam("videourl", videoUrl);
        // groupId is sent as level and configId as group.
        this.addParam("level", groupId);
        this.addParam("group", configId);
        this.addParam("adtype", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatInt(adType));
        // Playback outcome: isVideoComplete, playTime, playBufferNum and playBufferTime are
        // strings stored as given after getHost.
        this.addParam("videocompleted", isVideoComplete);
        this.addParam("playtime", playTime);
        this.addParam("buffernum", playBufferNum);
        this.addParam("buffertime", playBufferTime);

        // Needs getExtras to return a non-null AdConfig; otherwise the cast or first getter throws
        // after the ad fields were already added, and the constructor fails.
        AdConfig adConf = (AdConfig) app.sdk.api.AppEnvironmentWrapper.defaultInstance.getExtras();
        this.addParam("city", adConf.getCity());
        this.addParam("cityname", adConf.getCityName());
        this.addParam("country", adConf.getCountry());
        this.addParam("countryname", adConf.getCountryName());
        this.addParam("position", adConf.getPosition());
        this.addParam("positionname", adConf.getPositionName());
        this.addParam("province", adConf.getProvince());
        this.addParam("provincename", adConf.getProvinceName());
        this.addParam("srcplat", adConf.getSrcPlat());
        this.addParam("srcqid", adConf.getSrcQid());
    }

    /**
     * Obtains the Parameters.
     *
     * @return Map
     */
    @Override
    public Map<String, String> getParams() {
        // Returns the field itself, not a copy.
        return this.params;
    }

    /**
     * Sets up the Parameters.
     *
     * @param key   The Param Key.
     * @param value The Params value.
     */
    public void addParam(String key, String value) {
        // Each value is replaced by getHost's result before it is put.
        String host = app.sdk.api.AppEnvironmentWrapper.defaultInstance.getHost(value);
        this.params.put(key, host);
    }

    /**
     * Obtains the Report ID.
     *
     * @return Report ID.
     */
    @Override
    public String getReportId() {
        return this.reportId;
    }

    /**
     * Obtains the Event Name.
     *
     * @return Name of the Event.
     */
    @Override
    public String getEventName() {
        return "sdk_final_play";
    }
}
