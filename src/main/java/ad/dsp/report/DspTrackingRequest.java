/*
 * A StringRequest that carries DSP tracking fields and supplies them as request parameters. The
 * constructor only stores the fields. getParams() builds a new map on each call, starting from
 * client.getHeaders() and then setting the tracking keys, each through getHost except followpath,
 * which goes through formatInt. The map is finally passed to the ParamInterceptor from
 * client.getUserProfile() when there is one.
 */
package ad.dsp.report;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.sdk.api.AppEnvironment;
import app.sdk.api.Result2;
import app.support.ParamInterceptor;
import imageloader.request.StringRequest;

public final class DspTrackingRequest extends StringRequest {
    public final AppEnvironment client;
    public final String sdkType;
    public final int followPath;
    public final String additional;
    public final String batch;
    public final String adid;
    public final String adIdAlt;
    public final String platform;
    public final String appId;
    public final String info;

    public DspTrackingRequest(
            int method,
            String url,
            Result2.ResultCallback listener,
            AppEnvironment client,
            String sdkType,
            int followPath,
            String additional,
            String batch,
            String adid,
            String adIdAlt,
            String platform,
            String appId,
            String info) {
        super(method, url, listener);
        this.client = client;
        this.sdkType = sdkType;
        this.followPath = followPath;
        this.additional = additional;
        this.batch = batch;
        this.adid = adid;
        this.adIdAlt = adIdAlt;
        this.platform = platform;
        this.appId = appId;
        this.info = info;

    }

    @Override
    public Map<String, String> getParams() {
        try {
            Map<String, String> params = new HashMap<>();
            // Seeded with the client's header map, so any header whose name matches a key below is
            // overwritten.
            params.putAll(client.getHeaders());
            params.put("sdktype", client.getHost(sdkType));
            params.put("followpath", client.formatInt(followPath));
            params.put("additional", client.getHost(additional));
            params.put("batch", client.getHost(batch));
            // adid and ad_id are separate keys, fed from the adid and adIdAlt fields.
            params.put("adid", client.getHost(adid));
            params.put("ad_id", client.getHost(adIdAlt));
            params.put("platform", client.getHost(platform));
            params.put("appid", client.getHost(appId));
            params.put("info", client.getHost(info));

            ParamInterceptor interceptor = client.getUserProfile();
            if (interceptor != null) {
                return interceptor.intercept(params);
            }
            return params;
        } catch (Exception e) {
            return Collections.emptyMap();
        }
    }

}
