/*
 * Sends a list of tracking URLs with their size and time placeholders filled in. run() builds one
 * User-Agent header map, fills each valid URL through fill() and hands a request for it to the
 * environment. Subclasses override fill() to add their own placeholders.
 */
package ad.dsp.report;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.sdk.api.AppEnvironmentWrapper;
import app.sdk.api.Priority;
import app.sdk.api.Task;
import app.support.AdConfig;
import imageloader.request.StringRequest;

/**
 * Sends an own-server ad's show tracking URLs, with the ad's size filled in. They go once, on
 * the first report, unless the ad asks for every report.
 */
public class DspShowReportTask implements Task {
    public final List<String> urls;
    public final int width;
    public final int height;
    public final boolean first;
    public final boolean direct;

    public DspShowReportTask(List<String> urls, int width, int height, boolean first, boolean direct) {
        this.urls = urls;
        this.width = width;
        this.height = height;
        this.first = first;
        this.direct = direct;
    }

    public String fill(String url) {
        // Width and height fill both the plain and the REQ_ placeholders; __TS__ is read per call,
        // so URLs of one run may carry different times.
        return url.replace("__WIDTH__", String.valueOf(width)).replace("__HEIGHT__", String.valueOf(height))
                .replace("__REQ_WIDTH__", String.valueOf(width)).replace("__REQ_HEIGHT__", String.valueOf(height))
                .replace("__TS__", String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void run() {
        // Nothing is sent when there are no URLs or the report is neither first nor direct:
        // first=false and direct=false stop here, while direct=true sends on every run.
        if (urls == null || !(first || direct)) {
            return;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", ((AdConfig) AppEnvironmentWrapper.defaultInstance.getExtras()).getUserAgent());
        for (String url : urls) {
            // URLs the environment rejects are skipped, and the rest are still sent.
            if (AppEnvironmentWrapper.defaultInstance.isValidUrl(url)) {
                AppEnvironmentWrapper.defaultInstance.setEventListener(
                        new StringRequest(0, fill(url), null, headers, new QuietStringListener()));
            }
        }
    }

    @Override
    public String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }
}
