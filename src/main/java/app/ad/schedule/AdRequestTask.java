package app.ad.schedule;

import app.ad.AdDevice;
import app.ad.AdLoader;
import app.ad.impl.AdLoaderImpl;
import app.ad.request.InterstitialData;
import app.ad.response.AdResponse;
import app.sdk.api.Result2;

/**
 * Requests one interstitial and hands the first ad of the answer to the listener.
 */
public class AdRequestTask {
    public final AdDevice request;
    public final AdLoader.AdLoadErrorListener listener;

    public AdRequestTask(AdDevice request, AdLoader.AdLoadErrorListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void send(AdDevice request) {
        AdLoaderImpl.send(request, new Result2.ResultCallback<AdResponse>() {
            @Override
            public void onSuccess(Result2<AdResponse> result) {
                AdResponse response = result.result;
                if (response.ads == null || response.ads.isEmpty()) {
                    listener.onError(response.code != 0 ? response.code : 3, response.message);
                } else {
                    listener.onAdLoaded(new InterstitialData(response.ads.get(0)));
                }
            }

            @Override
            public void onFailure(Result2<AdResponse> result) {
                listener.onError(-1, result.error == null ? "request failed" : String.valueOf(result.error.getMessage()));
            }
        });
    }
}
