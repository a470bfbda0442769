/*
 * Selects RewardCoverStyle15 for the cover and TailDialogStyle15 for the dialog that the base
 * shows once the cover has completed.
 */
package app.reward.dialog;

import android.app.Activity;

import app.dialog.DialogMarker;
import app.download.DownloadTask;
import app.ad.reward.RewardCoverListener;
import app.ad.reward.RewardDialogView;
import app.ad.reward.RewardView;
import app.reward.cover.RewardCoverStyle15;
import ad.tail.dialog.TailDialogStyle15;

public class RewardDialogStyle15 extends RewardDialogBase {

    /**
     * Invoked by the base show method, which stores the result in coverView and attaches it to the
     * parent.
     */
    @Override
    public RewardView createCover(Activity activity, DownloadTask vm, RewardCoverListener adListener) {
        RewardCoverStyle15 dialog = new RewardCoverStyle15(activity, vm, adListener);
        return dialog;
    }

    @Override
    public RewardDialogView createDialogView(Activity activity, DownloadTask vm, DialogMarker adListener) {
        return new TailDialogStyle15(activity, vm, adListener);
    }
}
