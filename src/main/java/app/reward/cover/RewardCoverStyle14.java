/*
 * Adds a close button to the base cover. bindViews registers the cover for its clicks, every
 * progress update schedules it to become visible after delayMillis, and completion hides it.
 * Pressing it asks rewardCallback to end, passing the base's skippable flag. For silent tasks, the
 * operation button also gets a grey background that is swapped back to the normal one 4000 ms
 * later.
 */
package app.reward.cover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import app.download.DownloadTask;
import app.download.SdkCore;
import app.ad.reward.RewardCoverListener;
import app.sdk.api.AppUtil;

import com.fenvenex.mediation.R;

public class RewardCoverStyle14 extends RewardCoverBase {
    /**
     * Set in bindViews, then read by onCompletion and by the runnable that onProgressUpdate
     * schedules.
     */
    public ImageView closeView;

    public RewardCoverStyle14(Activity context, DownloadTask mAdInfo, RewardCoverListener callback) {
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
        closeView.setOnClickListener(this);
        if (downloadTask.isSilent()) {
            // 按钮先显示灰色背景，4秒后恢复正常背景
            AppUtil.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    operationView.setBackground(view.getContext().getResources().getDrawable(R.drawable.ad_reward_bg_btn_style11_dialog_grey));
                }
            });

            // Both runnables read operationView when they run, not when they are posted. If
            // binding happens at time t, the grey background appears on a later main-thread turn
            // and the normal one at about t + 4000 ms.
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
        return R.layout.xm_reward_float_cover_style14;
    }

    @Override
    public void onExtraClick(View clickedView) {
        if (clickedView.getId() == R.id.xm_iv_close) {
            if (rewardCallback != null) {
                rewardCallback.onEndRequest(skippable);
            }
        }
    }

    @Override
    public void onCompletion() {
        // The base runs first, then the button is hidden; the null check covers a cover whose
        // bindViews returned early.
        super.onCompletion();
        if (closeView != null) {
            closeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgressUpdate(final int play_progress, int ad_duration) {
        // Each update posts another runnable, so several can be pending at once: updates at 1000
        // and 2000 ms with delayMillis 3000 try to show the button at about 4000 and 5000 ms.
        super.onProgressUpdate(play_progress, ad_duration);
        // 延迟显示关闭按钮
        AppUtil.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is read when the runnable fires, so a show that was posted before
                // completion does nothing once playCompleted is true.
                if (!playCompleted) {
                    closeView.setVisibility(View.VISIBLE);
                }
            }
        }, delayMillis);
    }
}
