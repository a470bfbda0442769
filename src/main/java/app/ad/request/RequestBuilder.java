package app.ad.request;

import app.ad.AdDevice;

/**
 * The request a reward video task sends.
 */
public class RequestBuilder {
    public final AdDevice request;

    public RequestBuilder(AdDevice request) {
        this.request = request;
    }
}
