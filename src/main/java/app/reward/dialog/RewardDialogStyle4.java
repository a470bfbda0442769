/*
 * Pairs RewardCoverStyle4 for playback with TailDialogStyle2B for the completion dialog; all flow
 * and window setup is inherited from RewardDialogBase.
 */
package app.reward.dialog;

import android.app.Activity;

import app.dialog.DialogMarker;
import app.download.DownloadTask;
import app.ad.reward.RewardCoverListener;
import app.ad.reward.RewardDialogView;
import app.ad.reward.RewardView;
import app.reward.cover.RewardCoverStyle4;
import ad.tail.dialog.TailDialogStyle2B;

public class RewardDialogStyle4 extends RewardDialogBase {

    @Override
    public RewardView createCover(Activity activity, DownloadTask vm, RewardCoverListener adListener) {
        RewardCoverStyle4 dialog = new RewardCoverStyle4(activity, vm, adListener);
        return dialog;
    }

    /**
     * The base casts the result to TailDialogBase and reads its layout id.
     */
    @Override
    public RewardDialogView createDialogView(Activity activity, DownloadTask vm, DialogMarker adListener) {
        return new TailDialogStyle2B(activity, vm, adListener);
    }
}
