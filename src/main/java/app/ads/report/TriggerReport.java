/*
 * Collects the parameters of a trigger event, named sdk_trigger_report: page type, ad type,
 * trigger id and extra text from the caller, location and source fields from the shared AdConfig
 * extras, and a trigger timestamp. Each value goes through getHost in addParam, and
 * ReportUploadTask uses reportId as the request target.
 */
package app.ads.report;

import app.support.AdConfig;

import java.util.HashMap;
import java.util.Map;

public class TriggerReport implements ReportEvent {

    public String reportId;
    /**
     * Filled only in the constructor; each key is added once.
     */
    public Map<String, String> params;

    public TriggerReport(String reportId,
                          String pageType,
                          int adType,
                          String tgId,
                          String additional) {
        this.reportId = reportId;
        this.params = new HashMap<String, String>();

        this.addParam("pagetype", pageType);
        this.addParam("adtype", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatInt(adType));
        // additional is sent under except.
        this.addParam("except", additional);

        // Needs a non-null AdConfig from getExtras; otherwise the cast or first getter throws
        // after three entries were added and the constructor fails.
        AdConfig adConf = (AdConfig) app.sdk.api.AppEnvironmentWrapper.defaultInstance.getExtras();
        this.addParam("srcplat", adConf.getSrcPlat());
        this.addParam("srcqid", adConf.getSrcQid());
        this.addParam("countryname", adConf.getCountryName());
        this.addParam("country", adConf.getCountry());
        this.addParam("provincename", adConf.getProvinceName());
        this.addParam("province", adConf.getProvince());
        this.addParam("cityname", adConf.getCityName());
        this.addParam("city", adConf.getCity());
        this.addParam("positionname", adConf.getPositionName());
        this.addParam("position", adConf.getPosition());
        // tgId is sent as triggerid, the key LaunchRequestReport also uses.
        this.addParam("triggerid", tgId);

        // The timestamp comes from System.currentTimeMillis at construction, not when
        // ReportUploadTask runs, so a delayed upload still carries the creation time.
        this.addParam("triggerts", app.sdk.api.AppEnvironmentWrapper.defaultInstance.formatTime(System.currentTimeMillis()));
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
        // Stores getHost's result for each value; a repeated key keeps the last value.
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
        return "sdk_trigger_report";
    }
}
