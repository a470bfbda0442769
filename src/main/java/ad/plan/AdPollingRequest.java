/*
 * Polling form request whose parameters are the SDK headers plus location, source and user-flag
 * fields, each passed through getHost and then optionally rewritten by the user-profile
 * interceptor.
 */
package ad.plan;

import app.sdk.api.Result2;
import app.support.AdConfig;
import app.support.ParamInterceptor;

import imageloader.request.FormRequest;

import java.util.Map;

public class AdPollingRequest extends FormRequest {

    public final AdPollingConfig2 config;

    public AdPollingRequest(AdPollingConfig2 config, int method, String url, Result2.ResultCallback callback) {
        super(method, url, callback);
        this.config = config;
    }

    /**
     * Builds the parameters of the polling request.
     */
    @Override
    public Map<String, String> getParams() {
        // Each extras read casts to AdConfig and throws ClassCastException otherwise; the
        // coordinates are formatted with formatFloat before getHost.
        String latitude = this.config.sdkContext.formatFloat(((AdConfig) this.config.sdkContext.getExtras()).getLatitude());
        String longitude = this.config.sdkContext.formatFloat(((AdConfig) this.config.sdkContext.getExtras()).getLongitude());
        String srcPlatform = ((AdConfig) this.config.sdkContext.getExtras()).getSrcPlat();
        String srcUserId = ((AdConfig) this.config.sdkContext.getExtras()).getSrcQid();

        // Entries are put straight into the map getHeaders returns, so a header already named lat,
        // lng, srcplat, srcqid or userflag is replaced.
        Map<String, String> params = this.config.sdkContext.getHeaders();
        params.put("lat", this.config.sdkContext.getHost(latitude));
        params.put("lng", this.config.sdkContext.getHost(longitude));
        params.put("srcplat", this.config.sdkContext.getHost(srcPlatform));
        params.put("srcqid", this.config.sdkContext.getHost(srcUserId));
        params.put("userflag", this.config.sdkContext.getHost(this.config.sdkContext.getConfigProvider().getUserFlag()));

        ParamInterceptor interceptor = this.config.sdkContext.getUserProfile();
        // A non-null interceptor's result replaces the map; otherwise the map built here is
        // returned.
        if (interceptor != null) {
            params = interceptor.intercept(params);
        }

        return params;
    }
}
