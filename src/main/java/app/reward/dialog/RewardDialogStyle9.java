/*
 * Chooses RewardCoverStyle9 and TailDialogStyle9 as the cover and dialog for RewardDialogBase,
 * keeping the base's non-fullscreen default.
 */
package app.reward.dialog;

import android.app.Activity;

import app.dialog.DialogMarker;
import app.download.DownloadTask;
import app.ad.reward.RewardCoverListener;
import app.ad.reward.RewardDialogView;
import app.ad.reward.RewardView;
import app.reward.cover.RewardCoverStyle9;
import ad.tail.dialog.TailDialogStyle9;

public class RewardDialogStyle9 extends RewardDialogBase {

    @Override
    public RewardView createCover(Activity activity, DownloadTask vm, RewardCoverListener adListener) {
        RewardCoverStyle9 dialog = new RewardCoverStyle9(activity, vm, adListener);
        return dialog;
    }

    /**
     * Once the window is shown, the base sets this dialog's call-to-action from setButtonText or
     * from a default.
     */
    @Override
    public RewardDialogView createDialogView(Activity activity, DownloadTask vm, DialogMarker adListener) {
        return new TailDialogStyle9(activity, vm, adListener);
    }
}
