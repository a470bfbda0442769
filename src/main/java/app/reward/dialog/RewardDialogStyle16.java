/*
 * Provides RewardCoverStyle16 and TailDialogStyle16 to RewardDialogBase, which creates the first
 * in show and the second in showDialog.
 */
package app.reward.dialog;

import android.app.Activity;

import app.dialog.DialogMarker;
import app.download.DownloadTask;
import app.ad.reward.RewardCoverListener;
import app.ad.reward.RewardDialogView;
import app.ad.reward.RewardView;
import app.reward.cover.RewardCoverStyle16;
import ad.tail.dialog.TailDialogStyle16;

public class RewardDialogStyle16 extends RewardDialogBase {

    @Override
    public RewardView createCover(Activity activity, DownloadTask vm, RewardCoverListener adListener) {
        RewardCoverStyle16 dialog = new RewardCoverStyle16(activity, vm, adListener);
        return dialog;
    }

    /**
     * Only reached when the activity is still alive; the result must extend TailDialogBase.
     */
    @Override
    public RewardDialogView createDialogView(Activity activity, DownloadTask vm, DialogMarker adListener) {
        return new TailDialogStyle16(activity, vm, adListener);
    }
}
