/*
 * Links RewardCoverStyle3 with TailDialogStyle3; the base class creates them in show and
 * showDialog respectively and owns all later updates.
 */
package app.reward.dialog;

import android.app.Activity;

import app.dialog.DialogMarker;
import app.download.DownloadTask;
import app.ad.reward.RewardCoverListener;
import app.ad.reward.RewardDialogView;
import app.ad.reward.RewardView;
import app.reward.cover.RewardCoverStyle3;
import ad.tail.dialog.TailDialogStyle3;

public class RewardDialogStyle3 extends RewardDialogBase {

    @Override
    public RewardView createCover(Activity activity, DownloadTask vm, RewardCoverListener adListener) {
        RewardCoverStyle3 dialog = new RewardCoverStyle3(activity, vm, adListener);
        return dialog;
    }

    /**
     * The base inflates this dialog's layout id and binds the shared views before the dialog's own
     * bindViews runs.
     */
    @Override
    public RewardDialogView createDialogView(Activity activity, DownloadTask vm, DialogMarker adListener) {
        return new TailDialogStyle3(activity, vm, adListener);
    }
}
