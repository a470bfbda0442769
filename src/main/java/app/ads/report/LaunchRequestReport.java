/*
 * Collects the parameters reported when an ad request starts, named sdk_launch_request, once in
 * the constructor from caller values, the shared AdConfig extras and the client station held by
 * LocationHelper's shared instance. Each value goes through getHost in addParam before storage;
 * ReportUploadTask merges the map over the SDK headers and uses reportId as the request target.
 */
package app.ads.report;

import app.support.AdConfig;

import app.location.LocationHelper;

import java.util.HashMap;
import java.util.Map;

public class LaunchRequestReport implements ReportEvent {

    /**
     * Request target for ReportUploadTask; a blank id skips the upload.
     */
    public String reportId;
    /**
     * Filled only in the constructor; each key is added once.
     */
    public Map<String, String> params;

    public LaunchRequestReport(String reportId,
                                String tagId,
                                String pageType,
                                int adCount,
                                String platform,
                                String batch,
                                int priority,
                                String gameType,
                                String isRetreatAd,
                                String did,
                                String pid,
                                String appId,
                                String tgId,
                                String groupId,
                                String confId,
                                int adType,
                                long startTime,
                                int biddingPrice,
                                String additional,
                                String platformVer) {
        this.reportId = reportId;
        this.params = new HashMap<String, String>();
        this.addParam("pagetype", pageType);
        // adCount, priority, adType and biddingPrice are ints formatted with formatInt.
        this.addParam("adcount", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatInt(adCount));
        this.addParam("platform", platform);
        this.addParam("batch", batch);
        // additional is sent under except.
        this.addParam("except", additional);
        this.addParam("priority", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatInt(priority));
        this.addParam("gametype", gameType);
        // Exactly "1" gives "1"; null, "0" or "true" gives "0", and equals on the literal keeps
        // null from throwing.
        this.addParam("isretreatad", !"1".equals(isRetreatAd) ? "0" : "1");

        // Needs a non-null AdConfig from getExtras; otherwise the cast or first getter throws
        // after the first entries were added and the constructor fails.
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
        // clientStation is read from LocationHelper's holder instance when the report is built, so
        // later changes there do not reach this report.
        this.addParam("clientstation", app.sdk.api.AppEnvironmentWrapper.defaultInstance.getHost(LocationHelper.LocationHelperHolder.instance.clientStation));
        this.addParam("did", did);
        this.addParam("pid", pid);
        this.addParam("appid", appId);
        // tgId is sent as triggerid, the same key TriggerReport uses.
        this.addParam("triggerid", tgId);
        // groupId goes to level and confId to group.
        this.addParam("level", groupId);
        this.addParam("group", confId);
        this.addParam("adtype", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatInt(adType));
        // startTime is a long formatted with formatTime.
        this.addParam("starttime", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatTime(startTime));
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
        // Stores getHost's result for each value, not the raw value.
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
        return "sdk_launch_request";
    }
}
