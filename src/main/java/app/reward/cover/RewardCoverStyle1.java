/*
 * Minimal cover that supplies the style1 float layout and, when bound, loads the icon image from
 * the task's getDeepLink string into xm_iv_icon. All other behavior, including completion, comes
 * from RewardCoverBase.
 */
package app.reward.cover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import app.download.DownloadTask;
import app.download.SdkCore;
import app.ad.reward.RewardCoverListener;

import com.fenvenex.mediation.R;

public class RewardCoverStyle1 extends RewardCoverBase {
    public ImageView iconView;

    public RewardCoverStyle1(Activity context, DownloadTask mAdInfo, RewardCoverListener callback) {
        super(context, mAdInfo, callback);
    }

    @Override
    public void bindViews(View view, DownloadTask downloadTask) {
        // With a null view or task nothing is looked up, and iconView keeps whatever it held
        // before.
        if (view == null || downloadTask == null) {
            return;
        }
        iconView = view.findViewById(R.id.xm_iv_icon);
        SdkCore.instance.loadImage(view.getContext(), iconView,
                downloadTask.getDeepLink());
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_reward_float_cover_style1;
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
    }
}
