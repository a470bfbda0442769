/*
 * Cover style with an icon loaded from the ad, the style-9 voice icons, and no close button or
 * extra click handling.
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

public class RewardCoverStyle10 extends RewardCoverBase {

    public ImageView coverIcon;

    public RewardCoverStyle10(Activity activity, DownloadTask adData, RewardCoverListener callback) {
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

    /** 绑定view */
    @Override
    public void bindViews(@NonNull View contentView, @NonNull DownloadTask adData) {
        // The base constructor calls this even when its fields are null, so both arguments are
        // checked.
        if (contentView == null || adData == null) {
            return;
        }
        this.coverIcon = contentView.findViewById(R.id.xm_iv_icon);
        // The layout must contain xm_iv_icon; the image address comes from the ad's getDeepLink.
        SdkCore.instance.loadImage(this.coverIcon.getContext(), this.coverIcon, adData.getDeepLink());
    }

    /** 获取布局View */
    @Override
    public int getLayoutId() {
        return R.layout.xm_reward_float_cover_style10;
    }

    /**
     * Replaces the base completion without calling super: playCompleted stays false and the bottom
     * bar keeps its visibility, while the icon is hidden too.
     */
    @Override
    public void onCompletion() {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
        if (this.wifiTipView != null) {
            this.wifiTipView.setVisibility(View.GONE);
        }
        if (this.voiceView != null) {
            this.voiceView.setVisibility(View.GONE);
        }
        if (this.coverIcon != null) {
            this.coverIcon.setVisibility(View.GONE);
        }
    }
}
