/*
 * Wires RewardCoverStyle12 as the playback cover and TailDialogStyle12 as the dialog shown after
 * completion, leaving all behaviour to RewardDialogBase.
 */
package app.reward.dialog;

import android.app.Activity;

import app.dialog.DialogMarker;
import app.download.DownloadTask;
import app.ad.reward.RewardCoverListener;
import app.ad.reward.RewardDialogView;
import app.ad.reward.RewardView;
import app.reward.cover.RewardCoverStyle12;
import ad.tail.dialog.TailDialogStyle12;

public class ExtraRewardDialog extends RewardDialogBase {

    @Override
    public RewardView createCover(Activity activity, DownloadTask vm, RewardCoverListener adListener) {
        RewardCoverStyle12 dialog = new RewardCoverStyle12(activity, vm, adListener);
        return dialog;
    }

    /**
     * Called from showDialog only while the activity is alive; it must return a TailDialogBase
     * subclass.
     */
    @Override
    public RewardDialogView createDialogView(Activity activity, DownloadTask vm, DialogMarker adListener) {
        return new TailDialogStyle12(activity, vm, adListener);
    }
}
