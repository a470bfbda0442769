/*
 * Collects the parameters of an ad show event, named sdk_show_report, into a map in the
 * constructor: caller values for the ad, its slot size, timing and bidding, location and source
 * fields from the shared AdConfig extras, and a few fixed or normalized values. Each value passes
 * through getHost in addParam, and ReportUploadTask reads the map, id and name through
 * ReportEvent.
 */
package app.ads.report;

import app.support.AdConfig;

import java.util.HashMap;
import java.util.Map;

public class ShowReport implements ReportEvent {

    /**
     * Serves as ReportUploadTask's request target; a blank id stops the upload.
     */
    public String reportId;
    /**
     * Written only by the constructor; each key appears once, so no entry overwrites another.
     */
    public Map<String, String> params;

    /**
     * Int and long arguments are formatted to strings and isFromQueue goes through boolToString;
     * all other arguments are strings stored after getHost.
     */
    public ShowReport(String reportId,
                       String tagId,
                       String pageType,
                       String platform,
                       String pageNum,
                       String idx,
                       String adUrl,
                       String adTitle,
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
                       String groupId,
                       String ecpmLevel,
                       String appId,
                       String tgId,
                       int adType,
                       int adWidth,
                       int adHeight,
                       long showTs,
                       long showTime,
                       String playerType,
                       String isPlayable,
                       String  did,
                       int priority,
                       String pid,
                       int biddingPrice,
                       String additional,
                       String platformVer) {
        this.reportId = reportId;
        this.params = new HashMap<String, String>();
        this.addParam("pagetype", pageType);
        this.addParam("platform", platform);
        this.addParam("pagenum", pageNum);
        this.addParam("idx", idx);
        this.addParam("adurl", adUrl);
        this.addParam("adtitle", adTitle);
        // path is always the literal text null in show reports.
        this.addParam("path", "null");
        this.addParam("batch", batch);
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
        // additional is sent under except.
        this.addParam("except", additional);
        this.addParam("gametype", gameType);
        // Only the exact string "1" yields "1"; null or any other value, such as "0" or "true",
        // yields "0", and the literal-first equals cannot throw on null.
        this.addParam("isretreatad", !"1".equals(isRetreatAd) ? "0" : "1");

        // Requires getExtras to return a non-null AdConfig; otherwise the cast or the first getter
        // throws and the constructor stops partway.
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
        // groupId is sent as level.
        this.addParam("level", groupId);
        this.addParam("ecpmlevel", ecpmLevel);
        this.addParam("appid", appId);
        this.addParam("group", tgId);
        this.addParam("adtype", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatInt(adType));
        // Slot width and height are ints passed through formatInt.
        this.addParam("slotwidth", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatInt(adWidth));
        this.addParam("slotheight", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatInt(adHeight));
        // showTs and showTime are longs formatted with formatTime; showTime is sent under
        // showdelay.
        this.addParam("showts", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatTime(showTs));
        this.addParam("showdelay", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatTime(showTime));
        this.addParam("playertype", playerType);
        this.addParam("ispalyable", isPlayable);
        this.addParam("did", did);
        // priority and biddingPrice are ints and go through formatInt.
        this.addParam("priority", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatInt(priority));
        this.addParam("pid", pid);
        this.addParam("biddingprice", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatInt(biddingPrice));
        this.addParam("platformver", platformVer);
    }

    /**
     * Obtains the Parameters.
     *
     * @return Map
     */
    @Override
    public Map<String, String> getParams() {
        // Returns the live map, not a copy.
        return this.params;
    }

    /**
     * Sets up the Parameters.
     *
     * @param key   The Param Key.
     * @param value The Params value.
     */
    public void addParam(String key, String value) {
        // Stores getHost's result for each value rather than the raw value; a repeated key would
        // keep the last one.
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
        // Also used by ReportUploadTask as its tag.
        return "sdk_show_report";
    }
}
