/*
 * Returns RewardCoverStyle2 as the playback cover and TailDialogStyle2 as the dialog after
 * completion; isFullscreen stays false from the base.
 */
package app.reward.dialog;

import android.app.Activity;

import app.dialog.DialogMarker;
import app.download.DownloadTask;
import app.ad.reward.RewardCoverListener;
import app.ad.reward.RewardDialogView;
import app.ad.reward.RewardView;
import app.reward.cover.RewardCoverStyle2;
import ad.tail.dialog.TailDialogStyle2;

public class RewardDialogStyle2 extends RewardDialogBase {

    /**
     * Each call builds a fresh cover, and the base replaces any earlier one in coverView.
     */
    @Override
    public RewardView createCover(Activity activity, DownloadTask vm, RewardCoverListener adListener) {
        RewardCoverStyle2 dialog = new RewardCoverStyle2(activity, vm, adListener);
        return dialog;
    }

    @Override
    public RewardDialogView createDialogView(Activity activity, DownloadTask vm, DialogMarker adListener) {
        return new TailDialogStyle2(activity, vm, adListener);
    }
}
