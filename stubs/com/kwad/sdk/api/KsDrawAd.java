// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): a loaded full-screen vertical video ad (its answer in field "a")
// with its own view.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public class KsDrawAd {
    private final AdTemplate a;
    private final AdInfo info;
    private AdInteractionListener listener;
    private View drawView;

    KsDrawAd(AdTemplate template) {
        this.a = template;
        this.info = template.adInfoList.get(0);
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayResume();

        void onVideoPlayPause();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** One view per ad: showing it plays the video, a click goes to the listener. */
    public View getDrawView(Context context) {
        if (drawView == null) {
            View view = KsAds.content(context, info, KsAds.feature(info).materialUrl);
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked();
            });
            KsAds.onShown(view, () -> {
                if (listener == null) return;
                listener.onAdShow();
                listener.onVideoPlayStart();
            });
            drawView = view;
        }
        return drawView;
    }

    public int getECPM() {
        return info.adBaseInfo.ecpm;
    }

    public void setBidEcpm(int price) {
        KsAds.reportWin(a, price);
    }
}
