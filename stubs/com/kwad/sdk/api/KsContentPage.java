// Stand-in for the Kuaishou SDK's short-video content page (com.kwad.sdk.api.KsContentPage): a Fragment that
// requests the scene's videos from the stand-in content server (GET {app.server}/shell/ks/content.json, the entries
// whose "posId" is the scene's) and lists them, telling its listeners of the load's start, finish or error.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class KsContentPage {

    public interface OnPageLoadListener {
        void onLoadError(KsContentPage page);
        void onLoadFinish(KsContentPage page, int resultCode);
        void onLoadStart(KsContentPage page, int resultCode);
    }

    private final KsScene scene;
    private final List<OnPageLoadListener> listeners = new ArrayList<>();
    private final PageFragment fragment = new PageFragment();
    private boolean addSubEnable;

    KsContentPage(KsScene scene) {
        this.scene = scene;
        fragment.page = this;
    }

    public void setAddSubEnable(boolean enable) {
        addSubEnable = enable;
    }

    public void addPageLoadListener(OnPageLoadListener listener) {
        listeners.add(listener);
    }

    public Fragment getFragment() {
        return fragment;
    }

    /** Loads the page again, after the SDK's retry pause of 3 s. */
    public void tryToRefresh() {
        fragment.main.postDelayed(fragment::load, 3000);
    }

    /** The page's fragment: one row per video. */
    public static class PageFragment extends Fragment {
        KsContentPage page;
        private LinearLayout list;
        private final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ScrollView scroll = new ScrollView(inflater.getContext());
            list = new LinearLayout(inflater.getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            scroll.addView(list);
            load();
            return scroll;
        }

        void load() {
            if (page == null || list == null) return;
            for (OnPageLoadListener l : page.listeners) l.onLoadStart(page, 0);
            new Thread(() -> {
                List<String> titles;
                try {
                    titles = fetch(page.scene.getPosId());
                } catch (Exception e) {
                    titles = null;
                }
                List<String> result = titles;
                main.post(() -> {
                    if (result == null || result.isEmpty()) {
                        for (OnPageLoadListener l : new ArrayList<>(page.listeners)) l.onLoadError(page);
                        return;
                    }
                    list.removeAllViews();
                    for (String t : result) {
                        TextView row = new TextView(list.getContext());
                        row.setText(t);
                        row.setPadding(32, 48, 32, 48);
                        list.addView(row);
                    }
                    for (OnPageLoadListener l : page.listeners) l.onLoadFinish(page, result.size());
                });
            }, "ks-content-page").start();
        }

        private static List<String> fetch(long posId) throws Exception {
            String server = System.getProperty("app.server");
            if (server == null) throw new IllegalStateException("no content server");
            HttpURLConnection c = (HttpURLConnection) new URL(server + "/shell/ks/content.json?posId=" + posId).openConnection();
            if (c.getResponseCode() != 200) throw new IllegalStateException("http " + c.getResponseCode());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                in.transferTo(out);
            }
            JSONArray all = new JSONArray(out.toString("UTF-8"));
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < all.length(); i++) {
                JSONObject o = all.getJSONObject(i);
                if (o.optLong("posId") == posId) titles.add(o.optString("title"));
            }
            return titles;
        }
    }
}
