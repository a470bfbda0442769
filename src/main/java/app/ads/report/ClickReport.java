/*
 * Collects the parameters of a click event, named sdk_click_report, into a map once at
 * construction: caller values for the ad, its placement, timing and touch position, location and
 * source fields from the shared AdConfig extras, and a few fixed or normalized values. Each value
 * goes through getHost in addParam before storage, and ReportUploadTask later reads the map, id
 * and name through ReportEvent and merges the map over the SDK headers.
 */
package app.ads.report;

import app.support.AdConfig;

import java.util.HashMap;
import java.util.Map;

public class ClickReport implements ReportEvent {

    /**
     * ReportUploadTask uses this as the request target and skips the upload when it is blank.
     */
    public String reportId;
    /**
     * Filled only by the constructor through addParam; a repeated key keeps the last value put.
     */
    public Map<String, String> params;

    /**
     * Numbers and the boolean are converted to strings before storage, and some keys differ from
     * their argument names, e.g. groupId is sent as level and configId as group.
     */
    public ClickReport(String reportId,
                        String tagId,
                        String pageType,
                        String platform,
                        String pageNum,
                        String idx,
                        String adUrl,
                        String adTitle,
                        int clickCount,
                        String batch,
                        boolean isFromQueue,
                        String adId,
                        int imageMode,
                        String description,
                        String imageUrl,
                        String iconUrl,
                        String videoUrl,
                        String endCardUrl,
                        String appName,
                        String pkgName,
                        String downloadUrl,
                        int styleType,
                        String gameType,
                        String isRetreatAd,
                        String ecpmLevel,
                        String appId,
                        String groupId,
                        String configId,
                        int adType,
                        String playerType,
                        String isPlayable,
                        long clickTs,
                        long clickTime,
                        long viewTime,
                        int downX,
                        int downY,
                        String playTime,
                        String did,
                        String pid,
                        String bufferNum,
                        String bufferTime,
                        int biddingPrice,
                        String path,
                        String platformVer,
                        int ceffect) {

        this.reportId = reportId;
        this.params = new HashMap<String, String>();
        // Every key in this constructor is added exactly once, so no later entry overwrites an
        // earlier one.
        this.addParam("pagetype", pageType);
        this.addParam("platform", platform);
        this.addParam("pagenum", pageNum);
        this.addParam("idx", idx);
        this.addParam("adurl", adUrl);
        this.addParam("adtitle", adTitle);
        this.addParam("path", path);
        // clickCount and the other int fields go through formatInt so the map holds only strings.
        this.addParam("clickcount", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatInt(clickCount));
        this.addParam("batch", batch);
        // boolToString turns isFromQueue into its string form.
        this.addParam("isfromqueue", app.sdk.api.AppEnvironmentWrapper.defaultInstance.boolToString(isFromQueue));
        this.addParam("ad_id", adId);
        this.addParam("image_mode", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatInt(imageMode));
        this.addParam("description", description);
        this.addParam("imageurl", imageUrl);
        this.addParam("iconurl", iconUrl);
        this.addParam("videourl", videoUrl);
        this.addParam("endcardurl", endCardUrl);
        this.addParam("app_name", appName);
        this.addParam("package_name", pkgName);
        this.addParam("download_url", downloadUrl);
        this.addParam("style_type", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatInt(styleType));
        // except is always the literal text null in click reports, never a caller value.
        this.addParam("except", "null");
        this.addParam("gametype", gameType);
        // Reduced to a flag: exactly "1" gives "1"; null, "0" or "yes" gives "0". Calling equals
        // on the literal keeps a null argument from throwing.
        this.addParam("isretreatad", !"1".equals(isRetreatAd) ? "0" : "1");

        // If the extras are not an AdConfig the cast throws ClassCastException, and if they are
        // null the first getter throws, so the constructor fails partway through the map.
        AdConfig adConf = (AdConfig) app.sdk.api.AppEnvironmentWrapper.defaultInstance.getExtras();
        this.addParam("srcplat", adConf.getSrcPlat());
        this.addParam("srcqid", adConf.getSrcQid());
        this.addParam("position", adConf.getPosition());
        this.addParam("countryname", adConf.getCountryName());
        this.addParam("provincename", adConf.getProvinceName());
        this.addParam("cityname", adConf.getCityName());
        this.addParam("positionname", adConf.getPositionName());
        this.addParam("tagid", tagId);
        this.addParam("city", adConf.getCity());
        this.addParam("province", adConf.getProvince());
        this.addParam("country", adConf.getCountry());
        this.addParam("ecpmlevel", ecpmLevel);
        this.addParam("appid", appId);
        this.addParam("level", groupId);
        this.addParam("group", configId);
        this.addParam("adtype", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatInt(adType));
        this.addParam("playertype", playerType);
        this.addParam("ispalyable", isPlayable);
        // clickTs, clickTime and viewTime are longs formatted with formatTime.
        this.addParam("clickts", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatTime(clickTs));
        this.addParam("clicktime", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatTime(clickTime));
        this.addParam("viewtime", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatTime(viewTime));
        // Touch coordinates downX and downY are ints formatted with formatInt.
        this.addParam("down_x", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatInt(downX));
        this.addParam("down_y", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatInt(downY));
        this.addParam("playtime", playTime);
        this.addParam("did", did);
        this.addParam("pid", pid);
        this.addParam("buffernum", bufferNum);
        this.addParam("buffertime", bufferTime);
        // biddingPrice is an int, so it goes through formatInt like the other counts.
        this.addParam("biddingprice", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatInt(biddingPrice));
        this.addParam("platformver", platformVer);
        this.addParam("ceffect", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatInt(ceffect));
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
        // Every stored value is getHost's result for the raw value, so null and empty inputs are
        // stored however getHost maps them.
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
        // ReportUploadTask also returns this name as its task tag.
        return "sdk_click_report";
    }
}
