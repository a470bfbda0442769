/*
 * Pairs RewardCoverStyle10 with TailDialogStyle10 and is the only dialog here that repositions its
 * cover, pinning it to the top of its parent with a fixed margin in adjustLayout.
 */
package app.reward.dialog;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.dialog.DialogMarker;
import app.download.DownloadTask;
import app.ad.reward.RewardCoverListener;
import app.ad.reward.RewardDialogView;
import app.ad.reward.RewardView;
import app.reward.cover.RewardCoverStyle10;
import ad.tail.dialog.TailDialogStyle10;
import app.sdk.api.AppEnvironmentWrapper;
import safewallpaper.log.DensityUtil;

public class TopRewardDialog extends RewardDialogBase {

    @Override
    public void adjustLayout(FrameLayout coverView) {
        // The cast requires the cover to sit inside a RelativeLayout; layout params from any other
        // parent type throw ClassCastException.
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The margin is given as 192 dp and passed through DensityUtil.dpToPx with the application
        // context.
        rlParams.topMargin = DensityUtil.dpToPx(AppEnvironmentWrapper.defaultInstance.getAppContext(), 192.0F);
        // Setting the params again is what applies the new rule and margin.
        coverView.setLayoutParams(rlParams);
    }

    @Override
    public RewardView createCover(Activity activity, DownloadTask vm, RewardCoverListener adListener) {
        RewardCoverStyle10 dialog = new RewardCoverStyle10(activity, vm, adListener);
        return dialog;
    }

    @Override
    public RewardDialogView createDialogView(Activity activity, DownloadTask vm, DialogMarker adListener) {
        return new TailDialogStyle10(activity, vm, adListener);
    }
}
