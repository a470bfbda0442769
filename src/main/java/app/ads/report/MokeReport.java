/*
 * Collects a log-style report named moke_report: location and source fields from the shared
 * AdConfig extras plus four caller strings, each passed through getHost in addParam.
 * ReportUploadTask reads the map, id and name through ReportEvent and uses reportId as the request
 * target.
 */
package app.ads.report;

import app.support.AdConfig;

import java.util.HashMap;
import java.util.Map;

public class MokeReport implements ReportEvent {

    public String reportId;
    /**
     * Filled only in the constructor; holds no ad fields.
     */
    public Map<String, String> params;

    public MokeReport(String reportId,
                       String prevErrorType,
                       String dataSource,
                       String errorDetails,
                       String reserveValue) {
        this.reportId = reportId;
        this.params = new HashMap<String, String>();

        // Needs a non-null AdConfig from getExtras; otherwise the cast or the first getter throws
        // before any entry is added.
        AdConfig adConf = (AdConfig) app.sdk.api.AppEnvironmentWrapper.defaultInstance.getExtras();
        this.addParam("srcplat", adConf.getSrcPlat());
        this.addParam("srcqid", adConf.getSrcQid());
        this.addParam("position", adConf.getPosition());
        this.addParam("countryname", adConf.getCountryName());
        this.addParam("provincename", adConf.getProvinceName());
        this.addParam("cityname", adConf.getCityName());
        this.addParam("positionname", adConf.getPositionName());
        this.addParam("city", adConf.getCity());
        this.addParam("province", adConf.getProvince());
        this.addParam("country", adConf.getCountry());
        // The caller strings go to logtype, logdata, logdetail and reserve1 as given after
        // getHost.
        this.addParam("logtype", prevErrorType);
        this.addParam("logdata", dataSource);
        this.addParam("logdetail", errorDetails);
        this.addParam("reserve1", reserveValue);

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
        // A repeated key would keep the last value put.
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
        // ReportUploadTask uses this name as its tag.
        return "moke_report";
    }
}
