// Stand-in for the Baidu content SDK's feed view (com.baidu.mobads.sdk.api.CpuAdView): requests the channel's
// articles for the app sid from the stand-in content server (GET {app.server}/shell/cpu/feed.json, the entries whose
// "channel" is the channel asked for) and lists their titles; no server or no entry reports loadDataError.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class CpuAdView extends FrameLayout {

    public interface CpuAdViewInternalStatusListener {
        void loadDataError(String message);
        void onAdClick();
        void onAdImpression(String impressionAdNums);
        void onContentClick();
        void onContentImpression(String impressionContentNums);
    }

    private final String appSid;
    private final int channelId;
    private final CPUWebAdRequestParam param;
    private final CpuAdViewInternalStatusListener listener;
    private final LinearLayout list;
    private final Handler main = new Handler(Looper.getMainLooper());

    public CpuAdView(Context context, String appSid, int channelId, CPUWebAdRequestParam param,
                     CpuAdViewInternalStatusListener listener) {
        super(context);
        this.appSid = appSid;
        this.channelId = channelId;
        this.param = param;
        this.listener = listener;
        ScrollView scroll = new ScrollView(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Without a listener the view loads at once, as the SDK's four-argument form does. */
    public CpuAdView(Context context, String appSid, int channelId, CPUWebAdRequestParam param) {
        this(context, appSid, channelId, param, null);
        requestData();
    }

    public void requestData() {
        new Thread(() -> {
            try {
                List<String> titles = fetch();
                main.post(() -> show(titles));
            } catch (Exception e) {
                main.post(() -> {
                    if (listener != null) listener.loadDataError(String.valueOf(e.getMessage()));
                });
            }
        }, "cpu-ad-view").start();
    }

    private List<String> fetch() throws Exception {
        String server = System.getProperty("app.server");
        if (server == null || appSid == null || appSid.isEmpty()) throw new IllegalStateException("no content server");
        HttpURLConnection c = (HttpURLConnection) new URL(server + "/shell/cpu/feed.json?appsid=" + appSid
                + "&channel=" + channelId + "&uid=" + param.customUserId).openConnection();
        if (c.getResponseCode() != 200) throw new IllegalStateException("http " + c.getResponseCode());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(out);
        }
        JSONArray all = new JSONArray(out.toString("UTF-8"));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            if (o.optInt("channel") == channelId) titles.add(o.optString("title"));
        }
        if (titles.isEmpty()) throw new IllegalStateException("no content for channel " + channelId);
        return titles;
    }

    private void show(List<String> titles) {
        list.removeAllViews();
        for (String title : titles) {
            TextView t = new TextView(getContext());
            t.setText(title);
            t.setTextColor(param.darkMode ? Color.WHITE : Color.BLACK);
            t.setTextSize(param.fontSize == CpuLpFontSize.LARGE ? 18 : 16);
            t.setPadding(32, 24, 32, 24);
            t.setOnClickListener(v -> { if (listener != null) listener.onContentClick(); });
            list.addView(t);
        }
        if (listener != null) listener.onContentImpression(String.valueOf(titles.size()));
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        list.removeAllViews();
    }

    public boolean onKeyBackDown(int keyCode, KeyEvent event) {
        return false;
    }
}
