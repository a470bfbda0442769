/*
 * Fills a cover with the task's icon, a star rating and a count, and attaches the base class's
 * adLoaderHelper to the download row. That attachment happens in bindViews and again in onStart,
 * which reuses the row stored by bindViews.
 */
package app.reward.cover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import app.download.DownloadTask;
import app.download.SdkCore;
import app.ad.reward.RewardCoverListener;

import com.fenvenex.mediation.R;
import com.fenvenex.xm.view.RatingView;

public class RatingCoverStyle extends RewardCoverBase {

    public LinearLayout downloadLayout;

    public RatingCoverStyle(Activity context, DownloadTask vm, RewardCoverListener listener) {
        super(context, vm, listener);
    }

    @DrawableRes
    @Override
    public int getVoiceIconRes(boolean isMuted) {
        return isMuted ? R.drawable.ad_reward_ic_voice_on_style3 : R.drawable.ad_reward_ic_voice_off_style3;
    }

    /**
     * Does not call super.onStart; its only work is rebinding the helper to downloadLayout.
     */
    @Override
    public void onStart() {
        if (adLoaderHelper != null) {
            adLoaderHelper.bind(downloadLayout);
        }
    }

    @Override
    public void bindViews(View itemView, DownloadTask vm) {
        ImageView iconView = itemView.findViewById(R.id.xm_iv_icon);
        SdkCore.instance.loadImage(itemView.getContext(), iconView, vm.getDeepLink());

        RatingView rate = itemView.findViewById(R.id.xm_rs_starts);
        // The rating takes two strings, a fixed "5" and the task's speed turned into text by
        // string concatenation; the count below is the downloaded byte figure shown as text.
        rate.setRating("5", "" + vm.getSpeed());

        TextView peopleTextView = itemView.findViewById(R.id.xm_tv_people_num);
        peopleTextView.setText("" + vm.getDownloadedBytes());

        this.downloadLayout = itemView.findViewById(R.id.xm_ll_download);
        if (adLoaderHelper != null) {
            adLoaderHelper.bind(downloadLayout);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_reward_dialog_cover_style_h_4;
    }

}
