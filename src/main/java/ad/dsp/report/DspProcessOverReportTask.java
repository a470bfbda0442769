/*
 * Fires each stored process-over tracking URL once, as a method-0 request with a User-Agent header
 * taken from AdConfig. run() fills the URL placeholders, builds one request per list element and
 * hands it to setEventListener. Responses are only logged, and only when isFirstLaunch() is true.
 * A null or empty list sends nothing.
 */
package ad.dsp.report;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.sdk.api.AppEnvironmentWrapper;
import app.sdk.api.Logger;
import app.sdk.api.Priority;
import app.sdk.api.Result2;
import app.sdk.api.Task;
import app.support.AdConfig;
import imageloader.request.StringRequest;

public final class DspProcessOverReportTask implements Task {

    public final List urls;

    public DspProcessOverReportTask(List urls) {
        this.urls = urls;
    }

    @Override
    public String getTag() {
        return "DspProcessOverReportTask";
    }

    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }

    @Override
    public void run() {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        // Read once, so every URL in this run carries the same timestamp.
        long ts = System.currentTimeMillis();
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("User-Agent", ((AdConfig) (AppEnvironmentWrapper.defaultInstance.getExtras())).getUserAgent());
        for (Object object : urls) {
            // Each element must be a String; any other type throws ClassCastException, which
            // nothing here catches.
            String url = (String) object;
            // Example: "a?t=__TS__&c=__UNEXPOSED_CAUSE__" becomes "a?t=<current millis>&c=1002".
            url = url.replace("__TS__", "" + ts).replace("__UNEXPOSED_CAUSE__", 1002 + "");
            StringRequest req = new StringRequest(0, url,
                    Collections.emptyMap(), headers, new Result2.ResultCallback<String>() {
                @Override
                public void onFailure(Result2<String> response) {
                    if (AppEnvironmentWrapper.defaultInstance.isFirstLaunch()) {
                        Logger.debug("DspProcessOverReportTask", response.result + "");
                    }
                }

                @Override
                public void onSuccess(Result2<String> response) {
                    if (AppEnvironmentWrapper.defaultInstance.isFirstLaunch()) {
                        Logger.debug("DspProcessOverReportTask", response.result + "");
                    }
                }
            });
            AppEnvironmentWrapper.defaultInstance.setEventListener(req);
        }
    }


}
