package ad.material.adapter;

import app.ad.AdCallbackMarker;

/**
 * Keeps the request callback that created it. It declares no listener methods of its own.
 */
public class ExposureListener implements AdCallbackMarker.Listener {
    public final RewardVideoRequest.RequestCallback callback;

    public ExposureListener(RewardVideoRequest.RequestCallback requestCallback) {
        callback = requestCallback;
    }
}
