/*
 * Uses the same layout, binding and close handling as RewardCoverStyle4, and also paints the
 * parent of the ad container a fixed dark color when attached. The close text view ends the ad
 * through rewardCallback with false. The download row is bound to adLoaderHelper both in bindViews
 * and in onStart.
 */
package app.reward.cover;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.download.DownloadTask;
import app.download.SdkCore;
import app.ad.reward.RewardCoverListener;

import app.sdk.ad.helper.ImageTransforms;

import com.fenvenex.mediation.R;

public class RewardCoverStyle4Dark extends RewardCoverBase {
    public ImageView iconView;
    public LinearLayout downloadLayout;


    public RewardCoverStyle4Dark(Activity context, DownloadTask mAdInfo, RewardCoverListener callback) {
        super(context, mAdInfo, callback);
    }

    @Override
    public void attachTo(ViewGroup adContainer) {
        // The base attach runs first, and only after it is the container's parent read and
        // recolored.
        super.attachTo(adContainer);
        // The parent is cast to ViewGroup; if there is no parent, getParent returns null and the
        // color step is skipped.
        ViewGroup decorView = (ViewGroup) adContainer.getParent();
        if (decorView != null) {
            // The color string is parsed on every attach; it is a fixed RGB hex value.
            decorView.setBackgroundColor(Color.parseColor("#2D343E"));
        }
    }

    @Override
    public void onStart() {
        // Binds the download row stored by bindViews; before that, null is passed to bind.
        if (adLoaderHelper != null) {
            adLoaderHelper.bind(downloadLayout);
        }
    }

    @Override
    public void bindViews(View view, DownloadTask downloadTask) {
        if (view == null || downloadTask == null) {
            return;
        }
        iconView = view.findViewById(R.id.xm_iv_icon);
        downloadLayout = view.findViewById(R.id.xm_ll_download);
        SdkCore.instance.loadImageWithSize(view.getContext(), iconView,
                downloadTask.getDeepLink(), ImageTransforms.create(5));
        if (adLoaderHelper != null) {
            adLoaderHelper.bind(downloadLayout);
        }
        view.findViewById(R.id.xm_tv_close).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        // Reuses the style4 layout id, so this variant differs from style4 only in the background
        // color set in attachTo.
        return R.layout.xm_reward_float_cover_style4;
    }

    @Override
    public void onExtraClick(View clickedView) {
        if (clickedView.getId() == R.id.xm_tv_close) {
            if (rewardCallback != null) {
                // Always passes false, ignoring the base's skippable flag.
                rewardCallback.onEndRequest(false);
            }
        }
    }
}
