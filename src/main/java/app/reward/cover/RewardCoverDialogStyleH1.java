/*
 * Supplies RewardCoverBase with the dialog-style H1 layout and the style3 voice icons, then fills
 * in that layout. bindViews loads the icon image from the task's getDeepLink string, gives the
 * rating view a fixed "5" plus the task's speed, and hands the download row to adLoaderHelper. The
 * same row is bound again from onStart, each time only when adLoaderHelper is non-null.
 */
package app.reward.cover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.download.DownloadTask;
import app.download.SdkCore;
import app.ad.reward.RewardCoverListener;

import com.fenvenex.mediation.R;
import com.fenvenex.xm.view.RatingView;

public class RewardCoverDialogStyleH1 extends RewardCoverBase {
    /**
     * Assigned only in bindViews, so it holds null until bindViews has run with a non-null view
     * and task.
     */
    public LinearLayout downloadLayout;

    public RewardCoverDialogStyleH1(Activity context, DownloadTask mAdInfo, RewardCoverListener callback) {
        super(context, mAdInfo, callback);
    }

    @Override
    public int getVoiceIconRes(boolean opened) {
        return opened ? R.drawable.ad_reward_ic_voice_on_style3 : R.drawable.ad_reward_ic_voice_off_style3;
    }

    @Override
    public void onStart() {
        // Binds the row that bindViews stored; if bindViews has not stored one yet, bind receives
        // null.
        if (adLoaderHelper != null) {
            adLoaderHelper.bind(downloadLayout);
        }
    }

    @Override
    public void bindViews(View view, DownloadTask downloadTask) {
        if (view == null || downloadTask == null) {
            return;
        }
        ImageView iconView = view.findViewById(R.id.xm_iv_icon);
        SdkCore.instance.loadImage(view.getContext(), iconView,
                downloadTask.getDeepLink());
        RatingView ratingView = view.findViewById(R.id.xm_rs_starts);
        // setRating takes strings, so the speed is concatenated onto "" (a speed of 4 becomes "4")
        // and passed after the literal "5".
        ratingView.setRating("5", ""+downloadTask.getSpeed());
        downloadLayout = view.findViewById(R.id.xm_ll_download);
        if (adLoaderHelper != null) {
            adLoaderHelper.bind(downloadLayout);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_reward_dialog_cover_style_h_1;
    }
}
