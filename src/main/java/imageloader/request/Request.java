package imageloader.request;

import app.sdk.api.Result2;

/**
 * A text request whose form parameters and headers come from getParams and getHeaders.
 */
public class Request extends StringRequest {

    public Request(int method, String url, Result2.ResultCallback<String> callback) {
        super(method, url, callback);
    }
}
