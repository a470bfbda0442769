package app.ad.request;

import app.ad.impl.RewardAdImpl;
import app.ad.response.AdResponse;
import app.sdk.api.Result2;

/**
 * Hands the first ad of the server's answer to the handler's callback as a reward ad, or the
 * answer's error (3 for an empty answer, -1 for a failed request).
 */
public class ResponseCallback implements Result2.ResultCallback<AdResponse> {
    public final ResponseHandler handler;

    public ResponseCallback(ResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(Result2<AdResponse> result) {
        AdResponse response = result.result;
        if (response.ads == null || response.ads.isEmpty()) {
            handler.callback.onError(response.code != 0 ? response.code : 3, response.message);
        } else {
            handler.callback.onAdLoaded(new RewardAdImpl(response.ads.get(0)));
        }
    }

    @Override
    public void onFailure(Result2<AdResponse> result) {
        handler.callback.onError(-1, result.error == null ? "request failed" : String.valueOf(result.error.getMessage()));
    }
}
