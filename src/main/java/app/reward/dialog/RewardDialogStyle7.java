/*
 * Supplies RewardCoverStyle7 for the cover and TailDialogStyle7 for the dialog; the base decides
 * when each is created and shown.
 */
package app.reward.dialog;

import android.app.Activity;

import app.dialog.DialogMarker;
import app.download.DownloadTask;
import app.ad.reward.RewardCoverListener;
import app.ad.reward.RewardDialogView;
import app.ad.reward.RewardView;
import app.reward.cover.RewardCoverStyle7;
import ad.tail.dialog.TailDialogStyle7;

public class RewardDialogStyle7 extends RewardDialogBase {

    @Override
    public RewardView createCover(Activity activity, DownloadTask vm, RewardCoverListener adListener) {
        RewardCoverStyle7 dialog = new RewardCoverStyle7(activity, vm, adListener);
        return dialog;
    }

    /**
     * Called after the cover's onCompletion, and only if the activity is alive.
     */
    @Override
    public RewardDialogView createDialogView(Activity activity, DownloadTask vm, DialogMarker adListener) {
        return new TailDialogStyle7(activity, vm, adListener);
    }
}
