package app.ad.request;

import app.ad.AdDevice;
import app.ad.AdLoader;

/**
 * Where a splash request's answer goes: the request and its caller's callback.
 */
public class SplashResponseHandler {
    public final AdDevice request;
    public final AdLoader.SplashCallback callback;

    public SplashResponseHandler(AdDevice request, AdLoader.SplashCallback callback) {
        this.request = request;
        this.callback = callback;
    }
}
