/*
 * Supplies the two factories RewardDialogBase needs: a RewardCoverStyle13 cover for show and a
 * TailDialogStyle13 dialog for showDialog. Layout, event forwarding and window setup all come from
 * the base.
 */
package app.reward.dialog;

import android.app.Activity;

import app.dialog.DialogMarker;
import app.download.DownloadTask;
import app.ad.reward.RewardCoverListener;
import app.ad.reward.RewardDialogView;
import app.ad.reward.RewardView;
import app.reward.cover.RewardCoverStyle13;
import ad.tail.dialog.TailDialogStyle13;

public class BottomRewardDialog extends RewardDialogBase {

    @Override
    public RewardView createCover(Activity activity, DownloadTask vm, RewardCoverListener adListener) {
        RewardCoverStyle13 dialog = new RewardCoverStyle13(activity, vm, adListener);
        return dialog;
    }

    /**
     * The result must extend TailDialogBase, since the base casts it.
     */
    @Override
    public RewardDialogView createDialogView(Activity activity, DownloadTask vm, DialogMarker adListener) {
        return new TailDialogStyle13(activity, vm, adListener);
    }
}
