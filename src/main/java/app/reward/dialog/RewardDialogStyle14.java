/*
 * Maps this dialog variant to RewardCoverStyle14 during playback and TailDialogStyle14 afterwards.
 * show, event forwarding and the bottom-gravity window all come from RewardDialogBase.
 */
package app.reward.dialog;

import android.app.Activity;

import app.dialog.DialogMarker;
import app.download.DownloadTask;
import app.ad.reward.RewardCoverListener;
import app.ad.reward.RewardDialogView;
import app.ad.reward.RewardView;
import app.reward.cover.RewardCoverStyle14;
import ad.tail.dialog.TailDialogStyle14;

public class RewardDialogStyle14 extends RewardDialogBase {

    @Override
    public RewardView createCover(Activity activity, DownloadTask vm, RewardCoverListener adListener) {
        RewardCoverStyle14 dialog = new RewardCoverStyle14(activity, vm, adListener);
        return dialog;
    }

    /**
     * Must return a TailDialogBase subclass; the base fills its views from the task before showing
     * it.
     */
    @Override
    public RewardDialogView createDialogView(Activity activity, DownloadTask vm, DialogMarker adListener) {
        return new TailDialogStyle14(activity, vm, adListener);
    }
}
