/*
 * Same close-button cover as the style14 variant, but with the style15 layout and the style2
 * button backgrounds. The close button is wired in bindViews, scheduled to appear after
 * delayMillis on every progress update, and hidden on completion. For silent tasks, the operation
 * button turns grey and returns to its normal background after 4000 ms.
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

public class RewardCoverStyle15 extends RewardCoverBase {

    /**
     * Set in bindViews; used by onCompletion and by the delayed runnable from onProgressUpdate.
     */
    public ImageView closeView;

    public RewardCoverStyle15(Activity context, DownloadTask mAdInfo, RewardCoverListener callback) {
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
        // Registers this cover as the listener; onExtraClick then picks out the close button by
        // its id.
        closeView.setOnClickListener(this);
        if (downloadTask.isSilent()) {
            // 按钮先显示灰色背景，4秒后恢复正常背景
            AppUtil.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    operationView.setBackground(view.getContext().getResources().getDrawable(R.drawable.ad_reward_bg_btn_style2_grey));
                }
            });

            // Runs about 4000 ms after posting and reads operationView at that moment. This undoes
            // the grey background that the runnable posted just before it applied.
            AppUtil.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    operationView.setBackground(view.getContext().getResources().getDrawable(R.drawable.ad_reward_bg_btn_style2));
                }
            }, 4000L);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_reward_float_cover_style15;
    }

    @Override
    public void onExtraClick(View clickedView) {
        // Clicks with any other id are ignored here.
        if (clickedView.getId() == R.id.xm_iv_close) {
            // Close forwards skippable from the base class.
            if (rewardCallback != null) {
                rewardCallback.onEndRequest(skippable);
            }
        }
    }

    @Override
    public void onCompletion() {
        // Base completion runs first; the null check skips the hide when bindViews returned early.
        super.onCompletion();
        if (closeView != null) {
            closeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgressUpdate(final int play_progress, int ad_duration) {
        // Every call queues one more delayed show: updates at 500 and 1500 ms with delayMillis
        // 2000 queue shows at about 2500 and 3500 ms.
        super.onProgressUpdate(play_progress, ad_duration);
        // 延迟显示关闭按钮
        AppUtil.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable fires, not when it is posted, so shows that were
                // queued earlier do nothing after playCompleted is set.
                if (!playCompleted) {
                    closeView.setVisibility(View.VISIBLE);
                }
            }
        }, delayMillis);
    }
}
