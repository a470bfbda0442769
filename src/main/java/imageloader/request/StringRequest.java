/*
 * Volley request that decodes the response body as text and hands it, with the cache entry, to a
 * Result2 callback, while a VolleyError reaches the same callback's onFailure wrapped in an
 * AppException. Volley reads getParams and getHeaders while building the call, runs
 * parseNetworkResponse off the main thread, then calls deliverResponse with the parsed text.
 */
package imageloader.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import app.sdk.api.AppException;
import app.sdk.api.Result2;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Map;

/**
 * A request whose answer is read as text and handed to a Result2.ResultCallback. Form parameters
 * and headers come from the maps given here, or from overrides of getParams and getHeaders.
 */
public class StringRequest extends Request<String> {

    public final Result2.ResultCallback<String> callback;
    public final Map<String, String> formParams;
    public final Map<String, String> requestHeaders;

    public StringRequest(int method, String url, Result2.ResultCallback<String> callback) {
        // No params and no headers, so getParams returns null and getHeaders an empty map.
        this(method, url, null, null, callback);
    }

    public StringRequest(int method, String url, Map<String, String> params, Map<String, String> headers,
                         final Result2.ResultCallback<String> callback) {
        super(method, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onFailure(new Result2<String>(new AppException(error)));
            }
        });
        this.callback = callback;
        this.formParams = params;
        this.requestHeaders = headers;
    }

    @Override
    public Map<String, String> getParams() {
        return formParams;
    }

    @Override
    public Map<String, String> getHeaders() {
        return requestHeaders != null ? requestHeaders : Collections.<String, String>emptyMap();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // The charset comes from the Content-Type header, UTF-8 when none is named; a body sent
        // with charset=ISO-8859-1 is decoded as ISO-8859-1.
        String text = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
        // The cache headers go with the text so Volley can cache the response.
        return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        callback.onSuccess(new Result2<String>(response, getCacheEntry()));
    }
}
