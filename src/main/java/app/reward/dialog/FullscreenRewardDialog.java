/*
 * Combines a RewardCoverStyle1 cover with a TailDialogStyle1 dialog and overrides isFullscreen to
 * true; the rest comes from RewardDialogBase.
 */
package app.reward.dialog;

import android.app.Activity;

import app.dialog.DialogMarker;
import app.download.DownloadTask;
import app.ad.reward.RewardCoverListener;
import app.ad.reward.RewardDialogView;
import app.ad.reward.RewardView;
import app.reward.cover.RewardCoverStyle1;
import ad.tail.dialog.TailDialogStyle1;

public class FullscreenRewardDialog extends RewardDialogBase {

    /**
     * A new cover is built on every show call.
     */
    @Override
    public RewardView createCover(Activity activity, DownloadTask vm, RewardCoverListener adListener) {
        RewardCoverStyle1 dialog = new RewardCoverStyle1(activity, vm, adListener);
        return dialog;
    }

    @Override
    public RewardDialogView createDialogView(Activity activity, DownloadTask vm, DialogMarker adListener) {
        return new TailDialogStyle1(activity, vm, adListener);
    }

    /**
     * Returns true where the base returns false, so callers of isFullscreen treat this dialog as
     * fullscreen.
     */
    @Override
    public boolean isFullscreen() {
        return true;
    }
}
