package app.ad;

import java.util.List;

/**
 * Settings, Reporter and Tracker declare nothing. Only AdLoadListener carries callbacks.
 */
public interface AdLoader {

    interface Settings {
    }

    interface Reporter {
    }

    interface Tracker {
    }

    interface AdLoadListener {
        void onAdLoaded(List<NativeAd> ads);

        void onError(int code, String msg);
    }
}
