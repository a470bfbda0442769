/*
 * Pairs RatingCoverStyle, which rebinds its download row whenever the base forwards onStart, with
 * a TailDialogStyleH4 dialog built after playback completes.
 */
package app.reward.dialog;

import android.app.Activity;

import app.dialog.DialogMarker;
import app.download.DownloadTask;
import app.ad.reward.RewardCoverListener;
import app.ad.reward.RewardDialogView;
import app.ad.reward.RewardView;
import app.reward.cover.RatingCoverStyle;
import ad.tail.dialog.TailDialogStyleH4;

/**
 * 带星级和人数的展示效果
 */
public class RewardDialogRating extends RewardDialogBase {

    /**
     * The listener is handed to the cover unchanged; the base attaches the cover to the parent
     * right after.
     */
    @Override
    public RewardView createCover(Activity activity, DownloadTask vm, RewardCoverListener adListener) {
        RatingCoverStyle dialog = new RatingCoverStyle(activity, vm, adListener);
        return dialog;
    }

    @Override
    public RewardDialogView createDialogView(Activity activity, DownloadTask vm, DialogMarker adListener) {
        return new TailDialogStyleH4(activity, vm, adListener);
    }
}
