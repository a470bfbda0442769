package app.applist;

import app.support.DeviceHelper;

/**
 * The SDK's server addresses as the link config sets them. An address left unset here is read
 * from the UrlConfig the host started with (settings.manager).
 */
public class LinkConfig {

    /**
     * Template the link config's addresses are built from, when it gives one.
     */
    public static String urlTemplate;

    public final DeviceHelper settings = DeviceHelper.instance;

    public String sdkCommonReportUrl;
    public String dspRequestUrl;
    public String triggerReportUrl;
    public String sdkFinalPlayUrl;
    public String externalCtrlUrl;
    public String sdkReturnReportUrl;
    public String unionRequestUrl;
    public String sdkRequestReportUrl;
    public String hbaseLinkUrl;
    public String sdkClickReportUrl;
    public String cloudCtrlUrl;
    public String externalLogUrl;
    public String extInfoUrl;
    public String sdkShowReportUrl;
    public String attributionUrl;

    public static class LinkConfigHolder {
        public static final LinkConfig instance = new LinkConfig();
    }
}
