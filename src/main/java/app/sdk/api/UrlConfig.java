package app.sdk.api;

/**
 * The SDK's server addresses the host starts with; the link config fetched later overrides them.
 * Each address is the base URL followed by its own path.
 */
public class UrlConfig {

    public final String baseUrl;

    public UrlConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getSdkCommonReportUrl() {
        return baseUrl + "/sdk/report/common";
    }

    public String getSdkRequestReportUrl() {
        return baseUrl + "/sdk/report/request";
    }

    public String getSdkReturnReportUrl() {
        return baseUrl + "/sdk/report/return";
    }

    public String getSdkShowReportUrl() {
        return baseUrl + "/sdk/report/show";
    }

    public String getSdkClickReportUrl() {
        return baseUrl + "/sdk/report/click";
    }

    public String getSdkFinalPlayUrl() {
        return baseUrl + "/sdk/report/finalplay";
    }

    public String getTriggerReportUrl() {
        return baseUrl + "/sdk/report/trigger";
    }

    public String getDspRequestUrl() {
        return baseUrl + "/sdk/dsp";
    }

    public String getUnionRequestUrl() {
        return baseUrl + "/sdk/union";
    }

    public String getCloudCtrlUrl() {
        return baseUrl + "/sdk/cloudctrl";
    }

    public String getExternalCtrlUrl() {
        return baseUrl + "/sdk/externalctrl";
    }

    public String getExternalLogUrl() {
        return baseUrl + "/sdk/externallog";
    }

    public String getExtInfoUrl() {
        return baseUrl + "/sdk/extinfo";
    }

    public String getHbaseLinkUrl() {
        return baseUrl + "/sdk/hbaselink";
    }
}
