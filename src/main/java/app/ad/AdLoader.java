package app.ad;

import java.util.List;

/**
 * Settings, Reporter and Tracker declare nothing. AdLoadListener and AdLoadErrorListener carry the answers.
 */
public interface AdLoader {

    interface Settings {
    }

    interface Reporter {
    }

    interface Tracker {
    }

    interface AdLoadListener {
        void onAdsLoaded(List<NativeAd> ads);

        void onError(int code, String msg);
    }

    /**
     * Answer of an interstitial request: the ad, or the server's error.
     */
    interface AdLoadErrorListener {
        void onAdLoaded(MediaListener ad);

        void onError(int code, String msg);
    }

    /**
     * Answer of a reward video request: the ad, or the server's error.
     */
    interface RewardCallback {
        void onAdLoaded(RewardAd ad);

        void onError(int code, String msg);
    }

    /**
     * Answer of a splash request: the ad, or the server's error.
     */
    interface SplashCallback {
        void onAdLoaded(AdCallbackMarker ad);

        void onError(int code, String msg);
    }
}
