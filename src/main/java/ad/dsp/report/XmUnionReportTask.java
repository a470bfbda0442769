/*
 * Sends one union report: a request to each report URL in the builder with shared parameters,
 * plus, when client reporting is on, a plain request to each client report URL. run() gathers
 * device, app and location fields from AdConfig and the ConfigProvider and overlays the builder's
 * params. An optional ParamInterceptor may replace the map. It then dispatches method-1 requests
 * that return that map and the builder's headers. Client report URLs get method-0 requests that
 * carry only a User-Agent header and have empty callbacks. Any exception ends run quietly.
 */
package ad.dsp.report;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import app.sdk.api.AppEnvironmentWrapper;
import app.sdk.api.ConfigProvider;
import app.sdk.api.Logger;
import app.sdk.api.Priority;
import app.sdk.api.Result2;
import app.sdk.api.Tag;
import app.sdk.api.Task;
import app.support.AdConfig;
import app.support.ParamInterceptor;
import app.location.LocationHelper;
import app.text.TextUtils2;
import imageloader.request.StringRequest;

public class XmUnionReportTask implements Task {
    /**
     * Supplies the URL arrays, headers and report parameters; run() only reads it.
     */
    public XmReportBuilder builder;

    public XmUnionReportTask(XmReportBuilder builder) {
        this.builder = builder;
    }

    @Override
    public String getTag() {
        return "xm_union_report";
    }

    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }

    @Override
    public void run() {
        String[] urls = this.builder.urls;
        // With no report URLs nothing is sent, not even to the client report URLs.
        if (urls == null || (urls != null && urls.length == 0)) {
            return;
        }
        Map<String, String> params =null;
        try {
            params = new HashMap<String, String>();
            // The extras are cast to AdConfig at each use. A different type throws
            // ClassCastException before any request is built, and the catch ends run.
            Tag config = AppEnvironmentWrapper.defaultInstance.getExtras();
            ConfigProvider c = AppEnvironmentWrapper.defaultInstance.getConfigProvider();

            params.put("softtype", AppEnvironmentWrapper.defaultInstance.getHost(c.getSoftType()));
            params.put("softname", AppEnvironmentWrapper.defaultInstance.getHost(c.getSoftName()));
            params.put("position",AppEnvironmentWrapper.defaultInstance.getHost(((AdConfig) config).getPosition()));
            params.put("imei", AppEnvironmentWrapper.defaultInstance.getHost(((AdConfig) config).getImei()));
            // Each string field goes through getHost; lat, lng, coordtime and operatortype use the
            // format helpers instead.
            params.put("qid", AppEnvironmentWrapper.defaultInstance.getHost(c.getAppQid()));

            params.put("typeid", AppEnvironmentWrapper.defaultInstance.getHost(c.getApptypeId()));
            params.put("ver", AppEnvironmentWrapper.defaultInstance.getHost(((AdConfig) config).getAppVersion()));
            params.put("ttaccid", AppEnvironmentWrapper.defaultInstance.getHost(c.getAccid()));

            params.put("deviceid",
                    AppEnvironmentWrapper.defaultInstance.getHost(((AdConfig) config).getDeviceId()));
            params.put("os", AppEnvironmentWrapper.defaultInstance.getHost("Android"));

            params.put("lat", AppEnvironmentWrapper.defaultInstance.formatFloat(((AdConfig) config).getLatitude()));
            params.put("lng", AppEnvironmentWrapper.defaultInstance.formatFloat(((AdConfig) config).getLongitude()));
            // coordtime comes from the static LocationHelper.lbsTime, the same source
            // DspFormTrackingTask uses.
            params.put("coordtime", AppEnvironmentWrapper.defaultInstance.formatTime(LocationHelper.lbsTime));

            params.put("vendor", AppEnvironmentWrapper.defaultInstance.getHost(Build.MANUFACTURER));
            params.put("network",
                    AppEnvironmentWrapper.defaultInstance.getHost(((AdConfig) config).getNetworkType()));

            params.put("operatortype", AppEnvironmentWrapper.defaultInstance.formatInt(((AdConfig) config).getOperatorType()));
            params.put("city", AppEnvironmentWrapper.defaultInstance.getHost(  ((AdConfig) config).getCityName()));
            params.put("oaid", AppEnvironmentWrapper.defaultInstance.getHost(c.getOaid()));
            params.put("aaid", AppEnvironmentWrapper.defaultInstance.getHost(c.getAaid()));

            params.put("hispidc",   AppEnvironmentWrapper.defaultInstance.getHost(((AdConfig) config).getHispidc()));
            params.put("hispid",   AppEnvironmentWrapper.defaultInstance.getHost(((AdConfig) config).getHispid()));
            params.put("hiscidc",   AppEnvironmentWrapper.defaultInstance.getHost(((AdConfig) config).getHiscidc()));
            params.put("hiscid",   AppEnvironmentWrapper.defaultInstance.getHost(((AdConfig) config).getHiscid()));
            params.put("srcplat",   AppEnvironmentWrapper.defaultInstance.getHost(((AdConfig) config).getSrcPlat()));
            params.put("srcqid",   AppEnvironmentWrapper.defaultInstance.getHost(((AdConfig) config).getSrcQid()));

            // Added last, so builder values replace any common field with the same key.
            params.putAll(builder.params);

            ParamInterceptor interceptor = AppEnvironmentWrapper.defaultInstance.getUserProfile();
            if (interceptor != null) {
                // The returned map replaces the whole parameter set, including the builder's
                // values.
                params = interceptor.intercept(params);
            }

            // A final copy is needed because params is reassigned above, and the anonymous request
            // classes can only capture effectively final locals.
            final Map<String, String> requestParams = params;
            for (String url : urls) {
                // Blank URLs are skipped, and each remaining URL gets its own request.
                if(!AppEnvironmentWrapper.defaultInstance.isBlank(url)){
                    StringRequest request = new StringRequest(1, url,
                            new Result2.ResultCallback<String>() {
                                @Override
                                public void onFailure(Result2<String> response) {
                                    // Logging happens only when isFirstLaunch() is true and a
                                    // response object is present.
                                    if (AppEnvironmentWrapper.defaultInstance.isFirstLaunch() && response != null)
                                        Logger.debug("xm", TextUtils2
                                                .newBuilderWith("onErrorResponse::response=")
                                                .append(response.result).toString());
                                }

                                @Override
                                public void onSuccess(Result2<String> response) {
                                    if (AppEnvironmentWrapper.defaultInstance.isFirstLaunch() && response != null)
                                        Logger.debug("xm", TextUtils2
                                                .newBuilderWith("onResponse::response=")
                                                .append(response.result).toString());
                                }
                            }) {
                        @Override
                        public Map<String, String> getParams() {
                            // Every request returns the same map object.
                            return requestParams;
                        }

                        @Override
                        public Map<String, String> getHeaders() {
                            // Holds only the User-Agent built from the getHost form of the
                            // builder's useragent.
                            return builder.headers;
                        }};
                    AppEnvironmentWrapper.defaultInstance.setEventListener(request);
                }

            }
            // Reads the stored isclientreport value, which passed through boolToString and getHost
            // in the builder; only an exact "1" sends the client reports.
            if ("1".equals(builder.params.get("isclientreport"))) {
                String[] clientReportUrls = this.builder.clientReportUrls;
                if (clientReportUrls != null && clientReportUrls.length != 0) {
                    Map<String, String> headers = new HashMap<>();
                    // This User-Agent comes straight from AdConfig, not from the builder's
                    // useragent argument.
                    headers.put("User-Agent", ((AdConfig) config).getUserAgent());
                    for (String url : clientReportUrls) {
                        if(!AppEnvironmentWrapper.defaultInstance.isBlank(url)){
                            // Replies are ignored, since both callbacks are empty.
                            StringRequest request = new StringRequest(0, url,
                                    new Result2.ResultCallback<String>() {

                                        @Override
                                        public void onFailure(Result2<String> response) {
                                        }

                                        @Override
                                        public void onSuccess(Result2<String> response) {
                                        }
                                    }) {
                                @Override
                                public Map<String, String> getHeaders() {
                                    return headers;
                                }};
                            AppEnvironmentWrapper.defaultInstance.setEventListener(request);
                        }
                    }
                }
            }
        } catch (Exception e) {
            //ignore
        }
    }
}
