/*
 * Uses DownloadCoverStyle for playback, whose progress row is hidden when the base showDialog
 * calls onCompletion, and TailDialogStyleH3 for the dialog that follows.
 */
package app.reward.dialog;

import android.app.Activity;

import app.dialog.DialogMarker;
import app.download.DownloadTask;
import app.ad.reward.RewardCoverListener;
import app.ad.reward.RewardDialogView;
import app.ad.reward.RewardView;
import app.reward.cover.DownloadCoverStyle;
import ad.tail.dialog.TailDialogStyleH3;

public class RewardDialogDownload extends RewardDialogBase {

    @Override
    public RewardView createCover(Activity activity, DownloadTask vm, RewardCoverListener adListener) {
        DownloadCoverStyle dialog = new DownloadCoverStyle(activity, vm, adListener);
        return dialog;
    }

    /**
     * The base casts this result to TailDialogBase before inflating its layout.
     */
    @Override
    public RewardDialogView createDialogView(Activity activity, DownloadTask vm, DialogMarker adListener) {
        return new TailDialogStyleH3(activity, vm, adListener);
    }
}
