/*
 * Collects the parameters reported when an ad request finishes, named sdk_finish_request: counts,
 * timings, error details, timeout and bidding values from the caller, plus location and source
 * fields from the shared AdConfig extras. The constructor builds the whole map through addParam,
 * which passes each value through getHost, and ReportUploadTask uses reportId as the request
 * target.
 */
package app.ads.report;

import app.support.AdConfig;

import java.util.HashMap;
import java.util.Map;

public class FinishRequestReport implements ReportEvent {

    /**
     * Blank means ReportUploadTask returns without building a request.
     */
    public String reportId;
    /**
     * Filled only in the constructor; keys are unique, so nothing is overwritten.
     */
    public Map<String, String> params;

    public FinishRequestReport(String reportId,
                                String tagId,
                                String pageType,
                                int adCount,
                                String platform,
                                int adReturn,
                                long requestTime,
                                String batch,
                                long startTime,
                                int errorCode,
                                String errorMessage,
                                String gameType,
                                String isRetreatAd,
                                String did,
                                String pid,
                                String ecpmLevel,
                                String appId,
                                long backTs,
                                String isTimeout,
                                int priority,
                                int biddingPrice,
                                String additional,
                                String platfomVer) {
        this.reportId = reportId;
        this.params = new HashMap<String, String>();
        this.addParam("pagetype", pageType);
        // adCount and adReturn are ints sent through formatInt.
        this.addParam("adcount", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatInt(adCount));
        this.addParam("platform", platform);
        this.addParam("adreturn", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatInt(adReturn));
        // requestTime, startTime and later backTs are longs formatted with formatTime.
        this.addParam("requesttime", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatTime(requestTime));
        this.addParam("batch", batch);
        this.addParam("starttime", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatTime(startTime));
        // additional is sent under except.
        this.addParam("except", additional);
        // errorCode is formatted even when it is zero, and errorMessage is stored as passed, null
        // included, after getHost.
        this.addParam("errorcode", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatInt(errorCode));
        this.addParam("errormessage", errorMessage);
        this.addParam("gametype", gameType);
        // Exactly "1" gives "1"; null, "0" or "true" gives "0", and equals on the literal keeps
        // null from throwing.
        this.addParam("isretreatad", !"1".equals(isRetreatAd) ? "0" : "1");

        // Needs a non-null AdConfig from getExtras; otherwise the cast or the first getter throws
        // after the request fields were added and the constructor fails.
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
        this.addParam("did", did);
        this.addParam("pid", pid);
        this.addParam("ecpmlevel", ecpmLevel);
        this.addParam("appid", appId);
        this.addParam("backts", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatTime(backTs));
        // isTimeout is a string stored as given, not normalized like isretreatad.
        this.addParam("istimeout", isTimeout);
        this.addParam("priority", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatInt(priority));
        this.addParam("biddingprice", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatInt(biddingPrice));
        this.addParam("platformver", platfomVer);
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
        // Each value is stored as getHost's result; a repeated key keeps the last value.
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
        // ReportUploadTask uses this name as its task tag.
        return "sdk_finish_request";
    }
}
