package app.ad.schedule;

import app.ad.AdDevice;

/**
 * The request an interstitial chain sends.
 */
public class AdRequestSource {
    public final AdDevice request;

    public AdRequestSource(AdDevice request) {
        this.request = request;
    }
}
