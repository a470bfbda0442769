// Stand-in for the Pangle ad SDK (com.bykv.vk.openvk): its link to the network's servers. Ads come from the stand-in
// server's data file networks/pangle.json (code id -> ad type and creatives); answers arrive on the main thread.
package com.bykv.vk.openvk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

final class VfServer {
    interface Ads {
        void onAds(List<VfData> ads);
    }

    interface Error {
        void onError(int code, String message);
    }

    private static final AtomicInteger REQUESTS = new AtomicInteger();

    private VfServer() {
    }

    /** Loads up to the slot's count (1 to 3) of the code id's creatives, when the code id is of the asked type. */
    static void load(String type, VfSlot slot, Ads answer, Error error) {
        Handler main = new Handler(Looper.getMainLooper());
        String server = System.getProperty("app.server");
        new Thread(() -> {
            List<VfData> ads = new ArrayList<>();
            int code = 0;
            String message = null;
            try {
                String body = get(server + "/networks/pangle.json?type=" + type + "&code=" + URLEncoder.encode(String.valueOf(slot.codeId), "UTF-8")
                        + "&count=" + slot.adCount + "&image=" + slot.imageWidth + "x" + slot.imageHeight, null);
                JsonObject all = JsonParser.parseString(body).getAsJsonObject();
                JsonObject entry = slot.codeId == null ? null : all.getAsJsonObject(slot.codeId);
                JsonArray creatives = entry == null ? null : entry.getAsJsonArray("ads");
                if (entry == null) {
                    code = 40006;
                    message = "code id not found";
                } else if (!type.equals(entry.get("type").getAsString())) {
                    code = 40019;
                    message = "code id is not a " + type + " slot";
                } else if (creatives == null || creatives.size() == 0) {
                    code = 20001;
                    message = "no fill";
                } else {
                    int request = REQUESTS.incrementAndGet();
                    int count = Math.min(Math.max(slot.adCount, 1), 3);
                    for (int i = 0; i < count && i < creatives.size(); i++) {
                        VfData data = new Gson().fromJson(creatives.get(i).toString().replace("\"/", "\"" + server + "/"), VfData.class);
                        data.e = slot.codeId + "_" + request + "_" + i;
                        if (data.v != null) data.v.h = data.e;
                        ads.add(data);
                    }
                }
            } catch (Exception e) {
                code = -2;
                message = String.valueOf(e);
            }
            int errorCode = code;
            String errorMessage = message;
            main.post(() -> {
                if (errorCode == 0) answer.onAds(ads);
                else error.onError(errorCode, errorMessage);
            });
        }, "vf-load").start();
    }

    /** Downloads the advertised app, telling the listener its progress on the main thread. */
    static void download(String url, String appName, TTAppDownloadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        String from = url;
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        new Thread(() -> {
            long[] done = {0, -1};
            try {
                get(from, (current, total) -> {
                    done[0] = current;
                    done[1] = total;
                    main.post(() -> listener.onDownloadActive(total, current, fileName, appName));
                });
                main.post(() -> listener.onDownloadFinished(done[1], fileName, appName));
            } catch (Exception e) {
                Log.w("VfServer", "download failed: " + e);
                main.post(() -> listener.onDownloadFailed(done[1], done[0], fileName, appName));
            }
        }, "vf-download").start();
    }

    interface Progress {
        void onBytes(long current, long total);
    }

    private static String get(String url, Progress progress) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try (InputStream in = connection.getInputStream()) {
            if (connection.getResponseCode() != 200) throw new IllegalStateException("HTTP " + connection.getResponseCode());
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
