/*
 * Uses RewardCoverStyle4Dark during playback and TailDialogStyle8 for the dialog shown after
 * completion, with every other step inherited from RewardDialogBase.
 */
package app.reward.dialog;

import android.app.Activity;

import app.dialog.DialogMarker;
import app.download.DownloadTask;
import app.ad.reward.RewardCoverListener;
import app.ad.reward.RewardDialogView;
import app.ad.reward.RewardView;
import app.reward.cover.RewardCoverStyle4Dark;
import ad.tail.dialog.TailDialogStyle8;

public class RewardDialogStyle4Dark extends RewardDialogBase {

    /**
     * The cover gets the same listener the base show method received.
     */
    @Override
    public RewardView createCover(Activity activity, DownloadTask vm, RewardCoverListener adListener) {
        RewardCoverStyle4Dark dialog = new RewardCoverStyle4Dark(activity, vm, adListener);
        return dialog;
    }

    /**
     * Must yield a TailDialogBase subclass, because the base casts it.
     */
    @Override
    public RewardDialogView createDialogView(Activity activity, DownloadTask vm, DialogMarker adListener) {
        return new TailDialogStyle8(activity, vm, adListener);
    }
}
