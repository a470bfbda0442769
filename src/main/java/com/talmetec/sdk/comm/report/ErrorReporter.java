/*
 * Sends an error code, with an optional message or stack trace, to the report server as a form
 * POST. reportException and report both pass through reportError, which builds the form from the
 * code, the message, the SDK version from PluginStorage and the caller's package name. The request
 * is queued on one shared OkHttp client, and the response body is never read.
 */
package com.talmetec.sdk.comm.report;

import android.content.Context;
import android.util.Log;

import app.config.HostSetting;

import com.talmetec.sdk.comm.storage.PluginStorage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the plugin loader's error codes to the SDK's report server, in the background; a failed
 * report is dropped.
 */
public class ErrorReporter {
    /**
     * Requests go to HostSetting.url(REPORT_URL), not to this constant directly.
     */
    private static final String REPORT_URL = "https://sdk.talmetec.example/sdk/error/report";
    private static final ErrorReporter instance = new ErrorReporter();
    /**
     * Every report shares this one client, and with it its connection pool and dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static ErrorReporter getInstance() {
        return instance;
    }

    public void reportException(Context context, int code, Throwable throwable) {
        // A null throwable sends an empty msg; otherwise the whole stack trace text is sent.
        reportError(context, code, throwable == null ? "" : Log.getStackTraceString(throwable));
    }

    public void report(Context context, int code) {
        reportError(context, code, "");
    }

    /**
     * FormBody values may not be null, so a null message or a null context is sent as an empty
     * string.
     */
    public void reportError(Context context, int code, String message) {
        FormBody body = new FormBody.Builder()
                .add("code", String.valueOf(code))
                .add("msg", message == null ? "" : message)
                .add("sdkver", String.valueOf(PluginStorage.getInstance().getSdkVersion()))
                .add("packagename", context == null ? "" : context.getPackageName())
                .build();
        // enqueue returns at once, and both callbacks run on an OkHttp worker thread.
        client.newCall(new Request.Builder().url(HostSetting.url(REPORT_URL)).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response returns its connection to the pool; the body is not read.
                response.close();
            }
        });
    }
}
