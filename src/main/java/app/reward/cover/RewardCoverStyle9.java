/*
 * Style9 cover with its own style9 voice icons. It loads the icon image from the task's
 * getDeepLink string into xm_iv_icon. On completion, it hides the progress bar, the Wi-Fi tip and
 * the voice view instead of running the base's completion handling.
 */
package app.reward.cover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import app.download.DownloadTask;
import app.download.SdkCore;
import app.ad.reward.RewardCoverListener;

import com.fenvenex.mediation.R;

public class RewardCoverStyle9 extends RewardCoverBase {
    public ImageView iconView;

    public RewardCoverStyle9(Activity context, DownloadTask mAdInfo, RewardCoverListener callback) {
        super(context, mAdInfo, callback);
    }

    @Override
    public int getVoiceIconRes(boolean opened) {
        // A true argument selects the voice-on drawable; this drawable pair is used only by this
        // style.
        return opened ? R.drawable.ad_reward_ic_voice_on_style9 : R.drawable.ad_reward_ic_voice_off_style9;
    }

    @Override
    public void bindViews(View view, DownloadTask downloadTask) {
        if (view == null || downloadTask == null) {
            return;
        }
        iconView = view.findViewById(R.id.xm_iv_icon);
        // The context for image loading comes from iconView, which findViewById has just returned.
        SdkCore.instance.loadImage(iconView.getContext(), iconView,
                downloadTask.getDeepLink());
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_reward_float_cover_style9;
    }

    @Override
    public void onCompletion() {
        // super.onCompletion is skipped entirely; only these three inherited views are hidden,
        // each guarded against null.
        if(progressBar != null){
            progressBar.setVisibility(View.GONE);
        }
        if(wifiTipView != null){
            wifiTipView.setVisibility(View.GONE);
        }
        if(voiceView != null){
            voiceView.setVisibility(View.GONE);
        }
    }
}
