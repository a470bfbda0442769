/*
 * Hands RewardDialogBase a RewardCoverStyle5 for the playback phase and a TailDialogStyle5 for the
 * dialog phase; nothing else is overridden.
 */
package app.reward.dialog;

import android.app.Activity;

import app.dialog.DialogMarker;
import app.download.DownloadTask;
import app.ad.reward.RewardCoverListener;
import app.ad.reward.RewardDialogView;
import app.ad.reward.RewardView;
import app.reward.cover.RewardCoverStyle5;
import ad.tail.dialog.TailDialogStyle5;

public class RewardDialogStyle5 extends RewardDialogBase {

    @Override
    public RewardView createCover(Activity activity, DownloadTask vm, RewardCoverListener adListener) {
        RewardCoverStyle5 dialog = new RewardCoverStyle5(activity, vm, adListener);
        return dialog;
    }

    /**
     * The result is cast to TailDialogBase and populated by the base before display.
     */
    @Override
    public RewardDialogView createDialogView(Activity activity, DownloadTask vm, DialogMarker adListener) {
        return new TailDialogStyle5(activity, vm, adListener);
    }
}
