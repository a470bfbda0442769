package app.ad.request;

import app.ad.AdDevice;
import app.ad.AdLoader;

/**
 * Where a reward video request's answer goes: the request and its caller's callback.
 */
public class ResponseHandler {
    public final AdDevice request;
    public final AdLoader.RewardCallback callback;

    public ResponseHandler(AdDevice request, AdLoader.RewardCallback callback) {
        this.request = request;
        this.callback = callback;
    }
}
