/*
 * Cover style with an ad icon, style-12 voice icons and a close image that appears after the ad's
 * start delay. Tapping close passes the current skippable flag, so the view ends as complete only
 * once enough has played. Silent ads show a grey action button for the first 4000 ms.
 */
package app.reward.cover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.download.DownloadTask;
import app.download.SdkCore;
import app.ad.reward.RewardCoverListener;
import app.sdk.api.AppUtil;

import com.fenvenex.mediation.R;

public class RewardCoverStyle12 extends RewardCoverBase {

    public ImageView closeView;

    public RewardCoverStyle12(Activity activity, DownloadTask adData, RewardCoverListener callback) {
        super(activity, adData, callback);
    }

    @Override
    public int getVoiceIconRes(boolean isVoiceOn) {
        if (isVoiceOn) {
            return R.drawable.ad_reward_ic_voice_on_style12;
        } else {
            return R.drawable.ad_reward_ic_voice_off_style12;
        }
    }

    @Override
    public void onExtraClick(View v) {
        if (v.getId() == R.id.xm_iv_close) {
            if (this.rewardCallback != null) {
                this.rewardCallback.onEndRequest(this.skippable);
            }
        }
    }

    @Override
    public void bindViews(@NonNull View contentView, @NonNull DownloadTask adData) {
        if (contentView == null || adData == null) {
            return;
        }
        ImageView coverIcon = contentView.findViewById(R.id.xm_iv_icon);
        SdkCore.instance.loadImage(contentView.getContext(), coverIcon, adData.getDeepLink());
        this.closeView = contentView.findViewById(R.id.xm_iv_close);
        this.closeView.setOnClickListener(this);

        // Both changes go through the main handler: the grey background lands on the next loop
        // pass and the normal one replaces it 4000 ms later.
        if (adData.isSilent()) {
            AppUtil.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    RewardCoverStyle12.this.operationView.setBackground(contentView.getContext().getResources().getDrawable(R.drawable.ad_reward_bg_btn_style12_grey));
                }
            });
            AppUtil.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RewardCoverStyle12.this.operationView.setBackground(contentView.getContext().getResources().getDrawable(R.drawable.ad_reward_bg_btn_style12));
                }
            }, 4000);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_reward_float_cover_style12;
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // Runs after super, which has set playCompleted, so pending show-close runnables no longer
        // show the button.
        if (this.closeView != null) {
            this.closeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgressUpdate(int total, int current) {
        super.onProgressUpdate(total, current);
        // Each progress update posts a new runnable, so several may be pending; each shows close
        // after delayMillis unless playback has completed. With delayMillis 0 the button appears
        // on the next loop pass.
        AppUtil.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!playCompleted) {
                    RewardCoverStyle12.this.closeView.setVisibility(View.VISIBLE);
                }
            }
        }, this.delayMillis);
    }
}
