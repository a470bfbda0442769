/*
 * Builds a GET for the socket-address endpoint with the account id as a query parameter. It sends
 * the request on a shared client with 15-second timeouts, parses the JSON reply and passes the ws
 * address, or a failure, to the caller's Callback.
 */
package com.xm.xmantiaddiction.model;

import app.config.HostSetting;

import com.xm.xmcommon.XMParam;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Asks the anti-addiction server for the address of its long connection.
 */
public class AntiAddictionModel {
    /**
     * HostSetting.url's result goes through HttpUrl.get, which throws IllegalArgumentException for
     * a string that is not an http or https URL. That throw happens in fetchSocketAddress itself,
     * before anything is queued, so neither callback runs.
     */
    private static final String SOCKET_ADDRESS_URL = "https://antiaddiction.xm.example/antiaddiction/socket/address";
    /**
     * A server that never answers ends in onFail after at most about 15 s for the connect phase
     * and 15 s for each read.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    /**
     * Each queued fetch ends in exactly one of these two calls.
     */
    public interface Callback {
        void onFail();

        void onSuccess(String wsUrl);
    }

    /**
     * GET with the account id; the answer {"code":0,"data":{"url":"ws://..."}} gives the address.
     * Any other code, an empty url or a failed call ends in onFail. Callbacks run on OkHttp's
     * thread.
     */
    public static void fetchSocketAddress(final Callback callback) {
        HttpUrl url = HttpUrl.get(HostSetting.url(SOCKET_ADDRESS_URL)).newBuilder()
                .addQueryParameter("accid", XMParam.getAccid())
                .build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) {
                String wsUrl = null;
                try {
                    // A missing body, non-JSON text or a JSON array throws here and is caught
                    // below; wsUrl stays null and the fetch ends in onFail.
                    JSONObject json = new JSONObject(response.body().string());
                    JSONObject data = json.optJSONObject("data");
                    if (json.optInt("code", -1) == 0 && data != null) {
                        // optString returns an empty string when url is absent, and the emptiness
                        // check below turns that into onFail.
                        wsUrl = data.optString("url");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The connection is released even when parsing throws.
                    response.close();
                }
                // The callback runs after the response is closed, so the caller's work holds no
                // connection.
                if (wsUrl == null || wsUrl.isEmpty()) {
                    callback.onFail();
                } else {
                    callback.onSuccess(wsUrl);
                }
            }
        });
    }
}
