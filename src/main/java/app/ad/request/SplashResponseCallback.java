package app.ad.request;

import app.ad.impl.AdCallbackMarkerImpl;
import app.ad.response.SplashResponse;
import app.sdk.api.Result2;

/**
 * Hands the first ad of the server's splash answer to the handler's callback, or an error (3 for an
 * empty answer, -1 for a failed request).
 */
public class SplashResponseCallback implements Result2.ResultCallback<SplashResponse> {
    public final SplashResponseHandler handler;

    public SplashResponseCallback(SplashResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(Result2<SplashResponse> result) {
        SplashResponse response = result.result;
        if (response.ads == null || response.ads.isEmpty()) {
            handler.callback.onError(3, "no ad");
        } else {
            handler.callback.onAdLoaded(new AdCallbackMarkerImpl(response.ads.get(0)));
        }
    }

    @Override
    public void onFailure(Result2<SplashResponse> result) {
        handler.callback.onError(-1, result.error == null ? "request failed" : String.valueOf(result.error.getMessage()));
    }
}
