/*
 * Pairs a RewardCoverStyle11 cover with a TailDialogStyle11 dialog and, unlike the base, reports
 * itself as fullscreen; everything else is inherited from RewardDialogBase.
 */
package app.reward.dialog;

import android.app.Activity;

import app.dialog.DialogMarker;
import app.download.DownloadTask;
import app.ad.reward.RewardCoverListener;
import app.ad.reward.RewardDialogView;
import app.ad.reward.RewardView;
import app.reward.cover.RewardCoverStyle11;
import ad.tail.dialog.TailDialogStyle11;

public class CenterRewardDialog extends RewardDialogBase {

    /**
     * Called once per show; the base keeps the returned cover for later forwarding.
     */
    @Override
    public RewardView createCover(Activity activity, DownloadTask vm, RewardCoverListener adListener) {
        RewardCoverStyle11 dialog = new RewardCoverStyle11(activity, vm, adListener);
        return dialog;
    }

    @Override
    public RewardDialogView createDialogView(Activity activity, DownloadTask vm, DialogMarker adListener) {
        return new TailDialogStyle11(activity, vm, adListener);
    }

    /**
     * Replaces the base default of false.
     */
    @Override
    public boolean isFullscreen() {
        return true;
    }
}
