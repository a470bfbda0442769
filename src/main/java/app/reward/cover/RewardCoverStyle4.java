/*
 * Style4 cover that binds the icon image and download row like the style2 cover and also adds a
 * close text view. A tap on that view asks rewardCallback to end with false, no matter what the
 * base's skippable flag is. onStart binds the stored download row again.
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

public class RewardCoverStyle4 extends RewardCoverBase {
    public ImageView iconView;
    public LinearLayout downloadLayout;

    public RewardCoverStyle4(Activity context, DownloadTask mAdInfo, RewardCoverListener callback) {
        super(context, mAdInfo, callback);
    }

    @Override
    public void onStart() {
        // Relies on downloadLayout, which bindViews assigns; until then, null is passed.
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
        SdkCore.instance.loadImageWithSize(view.getContext(), iconView,
                downloadTask.getDeepLink(), ImageTransforms.create(5));
        if(adLoaderHelper != null){
            adLoaderHelper.bind(downloadLayout);
        }
        // Registers the cover as the listener without keeping a field for the close view;
        // onExtraClick matches it by id.
        view.findViewById(R.id.xm_tv_close).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_reward_float_cover_style4;
    }

    @Override
    public void onExtraClick(View clickedView) {
        if(clickedView.getId() == R.id.xm_tv_close){
            if(rewardCallback != null){
                // A hard-coded false is passed here, not skippable as in the close buttons of
                // other styles.
                rewardCallback.onEndRequest(false);
            }
        }
    }
}
