/*
 * Collects the parameters of a download-stage event, named sdk_download_report, into a map in the
 * constructor from caller values and the shared AdConfig extras, each passed through getHost in
 * addParam. InstallTracker builds one per reported stage and hands it to ReportUploadTask, which
 * uses reportId as the request target.
 */
package app.ads.report;

import app.support.AdConfig;

import java.util.HashMap;
import java.util.Map;

public class DownloadReport implements ReportEvent {

    /**
     * A blank id makes ReportUploadTask return without building a request.
     */
    public String reportId;
    /**
     * Written only in the constructor; every key is added once.
     */
    public Map<String, String> params;

    public DownloadReport(String reportId,
                           int sdkType,
                           int urlType,
                           String path,
                           String batch,
                           String appId,
                           String adId,
                           String tgId,
                           String platform,
                           String additional,
                           String isRetreatAd,
                           int biddingPrice) {
        this.reportId = reportId;
        this.params = new HashMap<String, String>();
        // sdkType and urlType are ints formatted with formatInt; urlType is sent as followpath and
        // carries InstallTracker's stage code, e.g. 1001 on download start.
        this.addParam("sdktype", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatInt(sdkType));
        this.addParam("followpath", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatInt(urlType));
        this.addParam("additional", path);
        this.addParam("batch", batch);
        this.addParam("appid", appId);
        this.addParam("ad_id", tgId);
        this.addParam("platform", platform);
        this.addParam("info", additional);

        // Needs a non-null AdConfig from getExtras; otherwise the cast or the first getter throws
        // after the first entries were added and the constructor fails.
        AdConfig conf = (AdConfig) app.sdk.api.AppEnvironmentWrapper.defaultInstance.getExtras();
        this.addParam("srcplat", conf.getSrcPlat());
        this.addParam("srcqid", conf.getSrcQid());
        this.addParam("position", conf.getPosition());
        this.addParam("countryname", conf.getCountryName());
        this.addParam("provincename", conf.getProvinceName());
        this.addParam("cityname", conf.getCityName());
        this.addParam("positionname", conf.getPositionName());
        this.addParam("tagid", adId);
        this.addParam("city", conf.getCity());
        this.addParam("province", conf.getProvince());
        this.addParam("country", conf.getCountry());
        this.addParam("ecpmlevel", isRetreatAd);
        // biddingPrice is an int formatted with formatInt.
        this.addParam("biddingprice", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatInt(biddingPrice));
    }

    /**
     * Obtains the Parameters.
     *
     * @return Map
     */
    @Override
    public Map<String, String> getParams() {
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
        return "sdk_download_report";
    }
}
