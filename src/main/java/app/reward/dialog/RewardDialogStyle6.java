/*
 * Binds RewardCoverStyle6 and TailDialogStyle6 into the two-phase flow of RewardDialogBase without
 * changing layout or fullscreen behaviour.
 */
package app.reward.dialog;

import android.app.Activity;

import app.dialog.DialogMarker;
import app.download.DownloadTask;
import app.ad.reward.RewardCoverListener;
import app.ad.reward.RewardDialogView;
import app.ad.reward.RewardView;
import app.reward.cover.RewardCoverStyle6;
import ad.tail.dialog.TailDialogStyle6;

public class RewardDialogStyle6 extends RewardDialogBase {

    /**
     * The returned cover receives the progress, time and start events the base forwards.
     */
    @Override
    public RewardView createCover(Activity activity, DownloadTask vm, RewardCoverListener adListener) {
        RewardCoverStyle6 dialog = new RewardCoverStyle6(activity, vm, adListener);
        return dialog;
    }

    @Override
    public RewardDialogView createDialogView(Activity activity, DownloadTask vm, DialogMarker adListener) {
        return new TailDialogStyle6(activity, vm, adListener);
    }
}
