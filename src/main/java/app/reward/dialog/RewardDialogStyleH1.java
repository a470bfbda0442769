/*
 * Pairs RewardCoverDialogStyleH1 with TailDialogStyleH1 for the two phases RewardDialogBase runs;
 * no other behaviour is changed.
 */
package app.reward.dialog;

import android.app.Activity;

import app.dialog.DialogMarker;
import app.download.DownloadTask;
import app.ad.reward.RewardCoverListener;
import app.ad.reward.RewardDialogView;
import app.ad.reward.RewardView;
import app.reward.cover.RewardCoverDialogStyleH1;
import ad.tail.dialog.TailDialogStyleH1;

public class RewardDialogStyleH1 extends RewardDialogBase {

    /**
     * Built on each show call and kept by the base as coverView.
     */
    @Override
    public RewardView createCover(Activity activity, DownloadTask vm, RewardCoverListener adListener) {
        RewardCoverDialogStyleH1 dialog = new RewardCoverDialogStyleH1(activity, vm, adListener);
        return dialog;
    }

    /**
     * Must extend TailDialogBase, which the base casts to.
     */
    @Override
    public RewardDialogView createDialogView(Activity activity, DownloadTask vm, DialogMarker adListener) {
        return new TailDialogStyleH1(activity, vm, adListener);
    }
}
