/*
 * Style5 cover that loads the icon image from the task's getDeepLink string into xm_iv_icon. On
 * completion, it hides the progress bar, the Wi-Fi tip and the voice control inherited from the
 * base. It replaces the base completion handling and does not call it.
 */
package app.reward.cover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import app.download.DownloadTask;
import app.download.SdkCore;
import app.ad.reward.RewardCoverListener;

import com.fenvenex.mediation.R;

public class RewardCoverStyle5 extends RewardCoverBase {
    public ImageView iconView;


    public RewardCoverStyle5(Activity context, DownloadTask mAdInfo, RewardCoverListener callback) {
        super(context, mAdInfo, callback);
    }

    @Override
    public void bindViews(View view, DownloadTask downloadTask) {
        if (view == null || downloadTask == null) {
            return;
        }
        iconView = view.findViewById(R.id.xm_iv_icon);
        // The image context is taken from iconView itself, not from the view that was passed in.
        SdkCore.instance.loadImage(iconView.getContext(), iconView,
                downloadTask.getDeepLink());
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_reward_float_cover_style5;
    }

    @Override
    public void onCompletion() {
        // super.onCompletion is not called, so none of the base's completion steps run for this
        // style; only these three views are hidden, each only when it is non-null.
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
