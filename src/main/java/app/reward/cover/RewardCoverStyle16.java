/*
 * Adds two delayed buttons to the base cover. The close button ends the ad with the base's
 * skippable flag, and the "get free" text reports a cover click with the base's touchInfo. Both
 * become visible delayMillis after each progress update unless playback has completed, and both
 * are hidden on completion. For silent tasks, the operation button shows a grey background for
 * 4000 ms.
 */
package app.reward.cover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.download.DownloadTask;
import app.download.SdkCore;
import app.ad.reward.RewardCoverListener;
import app.sdk.api.AppUtil;

import com.fenvenex.mediation.R;

public class RewardCoverStyle16 extends RewardCoverBase {
    /**
     * Set together with getFreeView in bindViews; both are shown and hidden together.
     */
    public ImageView closeView;
    /**
     * Clicking it goes through onExtraClick to onCoverClick instead of ending the ad.
     */
    public TextView getFreeView;

    public RewardCoverStyle16(Activity context, DownloadTask mAdInfo, RewardCoverListener callback) {
        super(context, mAdInfo, callback);
    }

    @Override
    public int getVoiceIconRes(boolean opened) {
        return opened ? R.drawable.ad_reward_ic_voice_on_style12 : R.drawable.ad_reward_ic_voice_off_style12;
    }

    @Override
    public void bindViews(View view, DownloadTask downloadTask) {
        if (view == null || downloadTask == null) {
            return;
        }
        ImageView iconView = view.findViewById(R.id.xm_iv_icon);
        SdkCore.instance.loadImage(view.getContext(), iconView,
                downloadTask.getDeepLink());
        closeView = view.findViewById(R.id.xm_iv_close);
        getFreeView = view.findViewById(R.id.tv_get_free);
        closeView.setOnClickListener(this);
        getFreeView.setOnClickListener(this);
        // Two posts to the main handler: one applies the grey background on a later turn, and one
        // applies the normal background about 4000 ms after posting.
        if (downloadTask.isSilent()) {
            // 按钮先显示灰色背景，4秒后恢复正常背景
            AppUtil.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    operationView.setBackground(view.getContext().getResources().getDrawable(R.drawable.ad_reward_bg_btn_style11_dialog_grey));
                }
            });

            AppUtil.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    operationView.setBackground(view.getContext().getResources().getDrawable(R.drawable.ad_reward_bg_btn_style11_dialog));
                }
            }, 4000L);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_reward_float_cover_style16;
    }

    @Override
    public void onExtraClick(View clickedView) {
        // Clicks are told apart by view id; ids other than these two fall through with no effect.
        if (clickedView.getId() == R.id.xm_iv_close) {
            if (rewardCallback != null) {
                rewardCallback.onEndRequest(skippable);
            }
        } else if (clickedView.getId() == R.id.tv_get_free) {
            // Passes touchInfo from the base, so the callback gets whatever touch data the base
            // recorded.
            if (rewardCallback != null) {
                rewardCallback.onCoverClick(touchInfo);
            }
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // Only closeView is tested, which is enough as long as bindViews sets both fields
        // together, as it does here.
        if (closeView != null) {
            closeView.setVisibility(View.GONE);
            getFreeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgressUpdate(final int play_progress, int ad_duration) {
        // Each update schedules another show of both buttons; with delayMillis 3000, an update at
        // 1000 ms shows them at about 4000 ms.
        super.onProgressUpdate(play_progress, ad_duration);
        // 延迟显示关闭按钮和领取按钮
        AppUtil.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The early return leaves both buttons untouched once playCompleted is true when
                // the runnable fires.
                if (playCompleted) {
                    return;
                }
                closeView.setVisibility(View.VISIBLE);
                getFreeView.setVisibility(View.VISIBLE);
            }
        }, delayMillis);
    }
}
