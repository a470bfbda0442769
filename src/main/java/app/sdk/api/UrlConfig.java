/*
 * Builds the SDK's report, request and control endpoint URLs by appending a fixed path to baseUrl
 * and passing the result through HostSetting.url. Every getter rebuilds its string on each call
 * and nothing is cached.
 */
package app.sdk.api;

import app.config.HostSetting;

/**
 * The SDK's server addresses the host starts with; the link config fetched later overrides them.
 * Each address is the base URL followed by its own path, placed on the server HostSetting names.
 */
public class UrlConfig {

    /**
     * Concatenated as given, with no slash added or trimmed, so a base B yields B +
     * "/sdk/report/show"; a B that ends in "/" would give a doubled slash.
     */
    public final String baseUrl;

    public UrlConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * These report URLs, down to getTriggerReportUrl, all sit under /sdk/report/ and differ only
     * in their last segment.
     */
    public String getSdkCommonReportUrl() {
        return HostSetting.url(baseUrl + "/sdk/report/common");
    }

    public String getSdkRequestReportUrl() {
        return HostSetting.url(baseUrl + "/sdk/report/request");
    }

    public String getSdkReturnReportUrl() {
        return HostSetting.url(baseUrl + "/sdk/report/return");
    }

    public String getSdkShowReportUrl() {
        return HostSetting.url(baseUrl + "/sdk/report/show");
    }

    public String getSdkClickReportUrl() {
        return HostSetting.url(baseUrl + "/sdk/report/click");
    }

    public String getSdkFinalPlayUrl() {
        return HostSetting.url(baseUrl + "/sdk/report/finalplay");
    }

    public String getTriggerReportUrl() {
        return HostSetting.url(baseUrl + "/sdk/report/trigger");
    }

    /**
     * The remaining getters sit directly under /sdk/ rather than under /sdk/report/.
     */
    public String getDspRequestUrl() {
        return HostSetting.url(baseUrl + "/sdk/dsp");
    }

    public String getUnionRequestUrl() {
        return HostSetting.url(baseUrl + "/sdk/union");
    }

    public String getCloudCtrlUrl() {
        return HostSetting.url(baseUrl + "/sdk/cloudctrl");
    }

    public String getExternalCtrlUrl() {
        return HostSetting.url(baseUrl + "/sdk/externalctrl");
    }

    public String getExternalLogUrl() {
        return HostSetting.url(baseUrl + "/sdk/externallog");
    }

    public String getExtInfoUrl() {
        return HostSetting.url(baseUrl + "/sdk/extinfo");
    }

    public String getHbaseLinkUrl() {
        return HostSetting.url(baseUrl + "/sdk/hbaselink");
    }

    public String getAttributionUrl() {
        return HostSetting.url(baseUrl + "/sdk/attribution");
    }
}
