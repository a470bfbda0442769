/*
 * Supplies the style2 float layout to RewardCoverBase and fills it in. bindViews loads the icon
 * image from the task's getDeepLink string, using loadImageWithSize with the transform from
 * ImageTransforms.create(5), and binds the download row to adLoaderHelper. onStart binds that same
 * row again, each time only when adLoaderHelper is non-null.
 */
package app.reward.cover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.download.DownloadTask;
import app.download.SdkCore;
import app.ad.reward.RewardCoverListener;

import app.sdk.ad.helper.ImageTransforms;

import com.fenvenex.mediation.R;

public class RewardCoverStyle2 extends RewardCoverBase {
    public ImageView iconView;
    /**
     * Stored by bindViews so that onStart can bind the same row later.
     */
    public LinearLayout downloadLayout;


    public RewardCoverStyle2(Activity context, DownloadTask mAdInfo, RewardCoverListener callback) {
        super(context, mAdInfo, callback);
    }

    @Override
    public void onStart() {
        // Uses the stored row; before bindViews has stored one, null is passed to bind.
        if(adLoaderHelper != null){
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
        // Unlike the plain loadImage call, this passes a transform object along with the image
        // string.
        SdkCore.instance.loadImageWithSize(view.getContext(), iconView,
                downloadTask.getDeepLink(), ImageTransforms.create(5));
        if(adLoaderHelper != null){
            adLoaderHelper.bind(downloadLayout);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_reward_float_cover_style2;
    }
}
