package com.xm.xmlog;

import app.config.HostSetting;

import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.base.XMGlobal;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Entry of the log SDK. init() runs after XMCommonManager's, once the user has agreed to the
 * privacy terms, and reports the app's activation with the common parameters to the log server;
 * it has no effect before the common SDK is up.
 */
public class XMLogManager {
    private static final String ACTIVE_LOG_URL = "https://log.xm.example/xmlog/active";
    private static volatile XMLogManager instance;
    private volatile boolean initialised;

    private XMLogManager() {
    }

    public static XMLogManager getInstance() {
        if (instance == null) {
            synchronized (XMLogManager.class) {
                if (instance == null) {
                    instance = new XMLogManager();
                }
            }
        }
        return instance;
    }

    public synchronized void init() {
        if (initialised || !XMGlobal.isSdkInit()) {
            return;
        }
        initialised = true;
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : XMParam.getAppCommonParamMap().entrySet()) {
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        body.add("firstopen", XMGlobal.isFirstOpen() ? "1" : "0");
        // A failed report is dropped.
        new OkHttpClient().newCall(new Request.Builder().url(HostSetting.url(ACTIVE_LOG_URL)).post(body.build()).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        response.close();
                    }
                });
    }
}
