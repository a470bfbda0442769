/*
 * Uses ProgressCoverStyle, whose bar is driven by the progress and time updates the base forwards,
 * with a TailDialogStyleH2 dialog after completion.
 */
package app.reward.dialog;

import android.app.Activity;

import app.dialog.DialogMarker;
import app.download.DownloadTask;
import app.ad.reward.RewardCoverListener;
import app.ad.reward.RewardDialogView;
import app.ad.reward.RewardView;
import app.reward.cover.ProgressCoverStyle;
import ad.tail.dialog.TailDialogStyleH2;

public class RewardDialogStyleProgress extends RewardDialogBase {

    @Override
    public RewardView createCover(Activity activity, DownloadTask vm, RewardCoverListener adListener) {
        ProgressCoverStyle dialog = new ProgressCoverStyle(activity, vm, adListener);
        return dialog;
    }

    /**
     * The base casts this to TailDialogBase before inflating it.
     */
    @Override
    public RewardDialogView createDialogView(Activity activity, DownloadTask vm, DialogMarker adListener) {
        return new TailDialogStyleH2(activity, vm, adListener);
    }
}
