/*
 * Fills a cover layout with the task's icon and keeps its download and progress rows, attaching
 * the base class's adLoaderHelper to the download row when one exists. onCompletion reads
 * progressLayout, so bindViews must have run first or that call throws a NullPointerException.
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

public class DownloadCoverStyle extends RewardCoverBase {

    /**
     * Both fields are null until bindViews looks them up in the inflated cover.
     */
    public LinearLayout progressLayout, downloadLayout;

    public DownloadCoverStyle(Activity context, DownloadTask vm, RewardCoverListener listener) {
        super(context, vm, listener);
    }

    @Override
    public int getVoiceIconRes(boolean isMuted) {
        return isMuted ? R.drawable.ad_reward_ic_voice_on_h_style1 : R.drawable.ad_reward_ic_voice_off_h_style1;
    }

    @Override
    public void bindViews(View cover, DownloadTask vm) {
        ImageView iconView = (ImageView) cover.findViewById(R.id.xm_iv_icon);
        SdkCore.instance.loadImage(cover.getContext(), iconView, vm.getDeepLink());

        downloadLayout = (LinearLayout) cover.findViewById(R.id.xm_ll_download);
        progressLayout = (LinearLayout) cover.findViewById(R.id.ll_progress);
        if (adLoaderHelper != null) {
            adLoaderHelper.bind(downloadLayout);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_reward_dialog_cover_style_h_3;
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // INVISIBLE rather than GONE, so the row keeps its space and the rest of the layout does
        // not shift.
        progressLayout.setVisibility(View.INVISIBLE);
    }
}
