// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): a loaded reward video (its answer in field "b"), played in the
// SDK's own screen (KsRewardVideoActivity).
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Intent;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public class KsRewardVideoAd {
    /** The ad whose screen is open. */
    static KsRewardVideoAd playing;

    private final AdTemplate b;
    private final AdInfo info;
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(AdTemplate template) {
        this.b = template;
        this.info = template.adInfoList.get(0);
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onRewardVerify();
    }

    public int getECPM() {
        return info.adBaseInfo.ecpm;
    }

    public void setBidEcpm(int price) {
        KsAds.reportWin(b, price);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    RewardAdInteractionListener getListener() {
        return listener;
    }

    AdInfo getInfo() {
        return info;
    }

    public void showRewardVideoAd(Activity activity, Object videoPlayConfig) {
        playing = this;
        activity.startActivity(new Intent(activity, KsRewardVideoActivity.class));
    }
}
