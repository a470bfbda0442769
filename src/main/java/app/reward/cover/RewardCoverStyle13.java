/*
 * Cover style like style 12, with its own layout, the style-12 voice icons and the style-11 dialog
 * button backgrounds. Close appears after the ad's start delay and passes the skippable flag to
 * the listener. Its completion hides the progress, wifi tip, voice and close views but keeps the
 * bottom bar.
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

public class RewardCoverStyle13 extends RewardCoverBase {
    public ImageView closeView;

    public RewardCoverStyle13(Activity activity, DownloadTask adData, RewardCoverListener callback) {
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
        // skippable is true only after onTimeUpdate saw a time below skipThreshold on a total
        // above 30, so an early close asks the listener whether to give up.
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

        // For silent ads the action button starts grey and switches to the normal dialog
        // background 4000 ms later, both through the main handler.
        if (adData.isSilent()) {
            AppUtil.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    RewardCoverStyle13.this.operationView
                            .setBackground(contentView.getContext().getResources()
                                    .getDrawable(R.drawable.ad_reward_bg_btn_style11_dialog_grey));
                }
            });
            AppUtil.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RewardCoverStyle13.this.operationView
                            .setBackground(contentView.getContext().getResources()
                                    .getDrawable(R.drawable.ad_reward_bg_btn_style11_dialog));
                }
            }, 4000);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_reward_float_cover_style13;
    }

    @Override
    public void onCompletion() {
        // Set here because super is not called; without it the delayed close runnables would show
        // close again after completion.
        playCompleted = true;
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
        if (this.wifiTipView != null) {
            this.wifiTipView.setVisibility(View.GONE);
        }
        if (this.voiceView != null) {
            this.voiceView.setVisibility(View.GONE);
        }
        if (this.closeView != null) {
            this.closeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgressUpdate(int total, int current) {
        super.onProgressUpdate(total, current);
        // One runnable per progress update, each delayed by delayMillis; e.g. with 3000 ms, close
        // appears 3 s after the first update, and runnables from later updates set it visible
        // again.
        AppUtil.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!playCompleted) {
                    RewardCoverStyle13.this.closeView.setVisibility(View.VISIBLE);
                }
            }
        }, this.delayMillis);
    }
}
