package ad.material.adapter;

import app.ad.AdCallbackMarker;
import ad.splash.SplashLoader;

/**
 * Keeps the request callback that created it and tells the splash loader of the shown ad's click,
 * skip and end of time. After cancel nothing is told; onFinished follows the skip or the end of
 * time at most once per request.
 */
public class ExposureListener implements AdCallbackMarker.Listener {
    public final RewardVideoRequest.RequestCallback callback;

    public ExposureListener(RewardVideoRequest.RequestCallback requestCallback) {
        callback = requestCallback;
    }

    @Override
    public void onAdClick() {
        if (!callback.request.cancel && callback.listener != null) {
            ((SplashLoader.SplashListener) callback.listener).onAdClick();
        }
    }

    @Override
    public void onSkip() {
        if (!callback.request.cancel && callback.listener != null) {
            ((SplashLoader.SplashListener) callback.listener).onSkip();
            finish();
        }
    }

    @Override
    public void onTimeOver() {
        if (!callback.request.cancel && callback.listener != null) {
            ((SplashLoader.SplashListener) callback.listener).onAdShowEnd();
            finish();
        }
    }

    private void finish() {
        if (callback.request.adProxy) {
            return;
        }
        callback.request.adProxy = true;
        ((SplashLoader.SplashListener) callback.listener).onFinished();
    }
}
