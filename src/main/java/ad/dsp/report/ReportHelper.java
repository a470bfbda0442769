/*
 * Sends an ad's download and install events to the common report URL, each event type at most once
 * per ad. report() first marks the type in the ad's reportedEvents through isFirstReport(), then
 * drops the send if the URL is invalid.
 */
package ad.dsp.report;

import app.download.FeedAdData;
import app.sdk.api.AppEnvironmentWrapper;

/**
 * Download and install events of own-server ads: which were reported already, and their reports.
 */
public class ReportHelper {

    /**
     * True the first time the event is reported for the ad.
     */
    public static boolean isFirstReport(int type, FeedAdData ad) {
        // The key holds only the type, so a download and an install with the same type number
        // share one mark.
        String key = "event_" + type;
        if (ad.reportedEvents.get(key) != null) {
            return false;
        }
        // The mark is set before any send, so an event dropped for an invalid URL still counts as
        // reported.
        ad.reportedEvents.put(key, true);
        return true;
    }

    public static void reportDownloadEvent(int type, FeedAdData ad) {
        report(type, ad, "download");
    }

    public static void reportInstallEvent(int type, FeedAdData ad) {
        report(type, ad, "install");
    }

    public static void report(int type, FeedAdData ad, String additional) {
        if (!isFirstReport(type, ad)) {
            return;
        }
        String url = AppEnvironmentWrapper.defaultInstance.getSdkCommonReportUrl();
        if (!AppEnvironmentWrapper.defaultInstance.isValidUrl(url)) {
            return;
        }
        AppEnvironmentWrapper.defaultInstance.setEventListener(new DspTrackingRequest(1, url, new QuietStringListener(),
                AppEnvironmentWrapper.defaultInstance, "hezan", type, additional, ad.requestId, ad.advId, ad.advId,
                ad.source, ad.getAppId(), ad.packageName));
    }
}
