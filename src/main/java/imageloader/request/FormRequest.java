package imageloader.request;

import app.sdk.api.Result2;

/**
 * A request that posts its parameters as a form.
 */
public class FormRequest extends Request {

    public FormRequest(int method, String url, Result2.ResultCallback<String> callback) {
        super(method, url, callback);
    }
}
