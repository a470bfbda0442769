// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): its reward-video screen. It plays the ad's video for the video's
// length, then grants the reward; the close button leaves; a tap on the ad is a click.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwad.sdk.core.response.model.AdInfo;

public class KsRewardVideoActivity extends Activity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private KsRewardVideoAd ad;
    private boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = KsRewardVideoAd.playing;
        if (ad == null) {
            finish();
            return;
        }
        AdInfo info = ad.getInfo();
        AdInfo.AdMaterialInfo.MaterialFeature video = info.adMaterialInfo.materialFeatureList.isEmpty()
                ? null : info.adMaterialInfo.materialFeatureList.get(0);
        FrameLayout root = new FrameLayout(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        for (String text : new String[]{info.adBaseInfo.appName, info.adBaseInfo.adDescription, video == null ? null : video.materialUrl}) {
            TextView line = new TextView(this);
            line.setText(text);
            content.addView(line);
        }
        content.setOnClickListener(v -> {
            if (ad.getListener() != null) ad.getListener().onAdClicked();
        });
        root.addView(content);
        TextView close = new TextView(this);
        close.setId(android.R.id.closeButton);
        close.setText("×");
        close.setOnClickListener(v -> {
            if (ad.getListener() != null) ad.getListener().onPageDismiss();
            finish();
        });
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.END));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (started || ad == null) return;
        started = true;
        KsRewardVideoAd.RewardAdInteractionListener listener = ad.getListener();
        AdInfo info = ad.getInfo();
        AdInfo.AdMaterialInfo.MaterialFeature video = info.adMaterialInfo.materialFeatureList.isEmpty()
                ? null : info.adMaterialInfo.materialFeatureList.get(0);
        if (video == null || video.materialUrl == null) {
            if (listener != null) listener.onVideoPlayError(40010, 0);
            return;
        }
        if (listener != null) listener.onVideoPlayStart();
        handler.postDelayed(() -> {
            if (listener == null || isFinishing()) return;
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
        }, Math.max(video.videoDuration, 1) * 1000L);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (KsRewardVideoAd.playing == ad) KsRewardVideoAd.playing = null;
        super.onDestroy();
    }
}
