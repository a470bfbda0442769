// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): a loaded splash ad (its answer in field "a") shown in the SDK's
// own fragment: the creative, a skip button and a countdown of the ad's show time.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdResultData;

public class KsSplashScreenAd {
    private final AdResultData a;
    private final AdInfo info;

    KsSplashScreenAd(AdResultData result) {
        this.a = result;
        this.info = result.adTemplateList.get(0).adInfoList.get(0);
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowEnd();

        void onAdShowError(int code, String message);

        void onAdShowStart();

        void onSkippedAd();
    }

    public int getECPM() {
        return info.adBaseInfo.ecpm;
    }

    public void setBidEcpm(int price) {
        KsAds.reportWin(a.adTemplateList.get(0), price);
    }

    public Fragment getFragment(SplashScreenAdInteractionListener listener) {
        return new SplashFragment(this, listener);
    }

    public static class SplashFragment extends Fragment {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private KsSplashScreenAd ad;
        private SplashScreenAdInteractionListener listener;
        private boolean over;

        public SplashFragment() {
        }

        SplashFragment(KsSplashScreenAd ad, SplashScreenAdInteractionListener listener) {
            this.ad = ad;
            this.listener = listener;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            if (ad == null) return root;
            AdInfo.AdMaterialInfo.MaterialFeature feature = KsAds.feature(ad.info);
            root.addView(KsAds.content(inflater.getContext(), ad.info, feature.materialUrl));
            root.setOnClickListener(v -> listener.onAdClicked());
            TextView skip = new TextView(inflater.getContext());
            root.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            skip.setOnClickListener(v -> {
                if (over) return;
                over = true;
                listener.onSkippedAd();
            });
            int[] left = {feature.videoDuration > 0 ? feature.videoDuration : 5};
            Runnable tick = new Runnable() {
                @Override
                public void run() {
                    if (over) return;
                    if (left[0] == 0) {
                        over = true;
                        listener.onAdShowEnd();
                        return;
                    }
                    skip.setText("跳过 " + left[0]--);
                    handler.postDelayed(this, 1000);
                }
            };
            if (feature.materialUrl == null) {
                over = true;
                listener.onAdShowError(40010, "splash has no material");
            } else {
                listener.onAdShowStart();
                tick.run();
            }
            return root;
        }

        @Override
        public void onDestroyView() {
            handler.removeCallbacksAndMessages(null);
            super.onDestroyView();
        }
    }
}
