/*
 * Cover style with an ad icon, the style-9 voice icons and a close text button whose tap asks the
 * listener to end without counting the view as complete.
 */
package app.reward.cover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.download.DownloadTask;
import app.download.SdkCore;
import app.ad.reward.RewardCoverListener;

import com.fenvenex.mediation.R;

public class RewardCoverStyle11 extends RewardCoverBase {
    public ImageView coverIcon;

    public RewardCoverStyle11(Activity activity, DownloadTask adData, RewardCoverListener callback) {
        super(activity, adData, callback);
    }

    @Override
    public int getVoiceIconRes(boolean isVoiceOn) {
        if (isVoiceOn) {
            return R.drawable.ad_reward_ic_voice_on_style9;
        } else {
            return R.drawable.ad_reward_ic_voice_off_style9;
        }
    }

    @Override
    public void onExtraClick(View v) {
        // Passes false whatever skippable holds, so the listener always takes the give-up path
        // rather than the completed one.
        if (v.getId() == R.id.xm_tv_close) {
            if (this.rewardCallback != null) {
                this.rewardCallback.onEndRequest(false);
            }
        }
    }

    @Override
    public void bindViews(@NonNull View contentView, @NonNull DownloadTask adData) {
        if (contentView == null || adData == null) {
            return;
        }
        this.coverIcon = contentView.findViewById(R.id.xm_iv_icon);
        SdkCore.instance.loadImage(this.coverIcon.getContext(), this.coverIcon, adData.getDeepLink());

        // Registers the cover itself, so onClick routes this id to onExtraClick.
        contentView.findViewById(R.id.xm_tv_close).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_reward_float_cover_style11;
    }

    @Override
    public void onCompletion() {
        // After the base hides the bottom bar, it is shown again, so this style keeps it once
        // playback ends.
        super.onCompletion();
        this.bottomLayout.setVisibility(View.VISIBLE);
    }
}
