/*
 * Keeps two static collections of pending tracking URLs and mirrors them into stored strings.
 * timeOutUrls maps a key to its URLs joined with "#", and processOverUrls holds such joined
 * strings. Every change made here to timeOutUrls is followed by persistTimeOutUrls(), whose
 * toString() text DspUrlLoadTask parses back.
 */
package ad.dsp.report;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.sdk.api.AppEnvironmentWrapper;
import safewallpaper.log.DensityUtil;

public class DspUrlStore {

    public static ArrayList<String> processOverUrls = new ArrayList<String>();

    public static HashMap<String, String> timeOutUrls = new HashMap<String, String>();

    public static void retryTimeOut(boolean isOnFailure, boolean isInServe, String key) {

        // When either flag is set, the key's URLs are sent now through a DspTimeOutReportTask;
        // otherwise the entry is just dropped. In the sending branch, a missing key returns with
        // nothing removed or stored.
        if (isOnFailure || isInServe) {
            String urlStr = timeOutUrls.get(key);
            String[] urlArray = urlStr != null ? urlStr.split("#") : null;
            if (urlArray == null) {
                return;
            }
            timeOutUrls.remove(key);
            persistTimeOutUrls();
            DspTimeOutReportTask task = new DspTimeOutReportTask(Arrays.asList(urlArray));
            AppEnvironmentWrapper.defaultInstance.submitTask(task);
        } else {
            timeOutUrls.remove(key);
            persistTimeOutUrls();
        }
    }

    /**
     * Keeps an ad's unexposed-tracking URLs under its key until the ad is shown or leaves the
     * cache, and persists the map.
     */
    public static void putTimeOutUrls(String key, List<String> urls) {
        if (key == null || urls == null || urls.isEmpty()) {
            return;
        }
        // Example: ["a", "b"] joins to "a#b" and replaces any earlier value for the key. An empty
        // first URL adds no separator, so ["", "b"] gives "b".
        StringBuilder joined = new StringBuilder();
        for (String url : urls) {
            if (joined.length() > 0) {
                joined.append("#");
            }
            joined.append(url);
        }
        timeOutUrls.put(key, joined.toString());
        persistTimeOutUrls();
    }

    public static void persistTimeOutUrls() {
        DensityUtil.putStoredString(
                AppEnvironmentWrapper.defaultInstance.getAppContext(),
                "dsp_time_out_urls",
                timeOutUrls.toString());
    }
}
