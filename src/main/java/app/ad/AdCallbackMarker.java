package app.ad;

import android.view.ViewGroup;

/**
 * A splash ad of the own ad server: shown in a container, it tells its Listener of the clicks, the
 * skip and the end of its show time.
 */
public interface AdCallbackMarker {

    void show(ViewGroup container, Listener listener);

    interface Listener {
        void onAdClick();

        void onSkip();

        void onTimeOver();
    }
}
