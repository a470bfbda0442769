// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): its link to the network's servers and its plain views. Ads come
// from the stand-in server's data file networks/ks.json (position id -> ad type and ads); answers arrive on the main
// thread.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

final class KsAds {
    interface Ads {
        void onAds(List<AdTemplate> ads);
    }

    interface Error {
        void onError(int code, String message);
    }

    interface Progress {
        void onBytes(long current, long total);
    }

    private static final AtomicLong REQUESTS = new AtomicLong(System.currentTimeMillis());

    private KsAds() {
    }

    /** Loads up to adNum (1 to 5) of the position's ads, one template each, when the position is of the asked type. */
    static void load(String type, long posId, int adNum, Ads answer, Error error) {
        Handler main = new Handler(Looper.getMainLooper());
        String server = System.getProperty("app.server");
        new Thread(() -> {
            List<AdTemplate> ads = new ArrayList<>();
            int code = 0;
            String message = null;
            try {
                JsonObject all = JsonParser.parseString(get(server + "/networks/ks.json?type=" + type + "&posId=" + posId
                        + "&adNum=" + adNum, null)).getAsJsonObject();
                JsonObject entry = all.getAsJsonObject(String.valueOf(posId));
                JsonArray list = entry == null ? null : entry.getAsJsonArray("ads");
                if (entry == null) {
                    code = 40004;
                    message = "position not found";
                } else if (!type.equals(entry.get("type").getAsString())) {
                    code = 40005;
                    message = "position is not a " + type + " position";
                } else if (list == null || list.size() == 0) {
                    code = 40003;
                    message = "no ad";
                } else {
                    for (int i = 0; i < Math.min(Math.max(adNum, 1), 5) && i < list.size(); i++) {
                        AdTemplate template = new AdTemplate();
                        template.llsid = REQUESTS.incrementAndGet();
                        template.adInfoList.add(new Gson().fromJson(list.get(i).toString().replace("\"/", "\"" + server + "/"), AdInfo.class));
                        ads.add(template);
                    }
                }
            } catch (Exception e) {
                code = 40001;
                message = String.valueOf(e);
            }
            int errorCode = code;
            String errorMessage = message;
            main.post(() -> {
                if (errorCode == 0) answer.onAds(ads);
                else error.onError(errorCode, errorMessage);
            });
        }, "ks-load").start();
    }

    /** Tells the network's server the price an ad won at. */
    static void reportWin(AdTemplate template, int price) {
        String server = System.getProperty("app.server");
        new Thread(() -> {
            try {
                get(server + "/networks/ks/win?llsid=" + template.llsid + "&ecpm=" + price, null);
            } catch (Exception ignored) {
            }
        }, "ks-win").start();
    }

    /** Downloads the advertised app, telling the listener its progress in percent on the main thread. */
    static void download(String url, KsAppDownloadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        String from = url;
        main.post(listener::onDownloadStarted);
        new Thread(() -> {
            try {
                get(from, (current, total) -> {
                    int percent = total > 0 ? (int) (current * 100 / total) : 0;
                    main.post(() -> listener.onProgressUpdate(percent));
                });
                main.post(listener::onDownloadFinished);
            } catch (Exception e) {
                main.post(listener::onDownloadFailed);
            }
        }, "ks-download").start();
    }

    static AdInfo.AdMaterialInfo.MaterialFeature feature(AdInfo info) {
        List<AdInfo.AdMaterialInfo.MaterialFeature> list = info.adMaterialInfo.materialFeatureList;
        return list == null || list.isEmpty() ? new AdInfo.AdMaterialInfo.MaterialFeature() : list.get(0);
    }

    /** An ad's own view: its name and description over its media's address. */
    static LinearLayout content(Context context, AdInfo info, String media) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.DKGRAY);
        String name = info.adBaseInfo.appName != null ? info.adBaseInfo.appName : info.adBaseInfo.productName;
        for (String text : new String[]{name, info.adBaseInfo.adDescription, media}) {
            if (text == null) continue;
            TextView view = new TextView(context);
            view.setTextColor(Color.WHITE);
            view.setText(text);
            layout.addView(view);
        }
        return layout;
    }

    /** Runs the action once the view is on screen. */
    static void onShown(View view, Runnable action) {
        if (view.isAttachedToWindow()) {
            view.post(action);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private static String get(String url, Progress progress) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try (InputStream in = connection.getInputStream()) {
            long total = connection.getContentLengthLong();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                if (progress != null) progress.onBytes(out.size(), total);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
