/*
 * Style7 cover that binds its views like the style3 cover but moves the click target: the bottom
 * layout's listener is removed and the download row gets this cover as its listener instead.
 * onExtraClick turns a download-row tap into onClick(bottomLayout), so the base's bottom-layout
 * handling runs only from that row. attachTo also paints the ad container's parent a fixed dark
 * color.
 */
package app.reward.cover;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.download.DownloadTask;
import app.download.SdkCore;
import app.ad.reward.RewardCoverListener;
import app.text.TextUtils2;

import app.sdk.ad.helper.ImageTransforms;

import com.fenvenex.mediation.R;
import com.fenvenex.xm.view.RatingView;

public class RewardCoverStyle7 extends RewardCoverBase {
    public ImageView iconView;
    public LinearLayout downloadLayout;

    public RewardCoverStyle7(Activity context, DownloadTask mAdInfo, RewardCoverListener callback) {
        super(context, mAdInfo, callback);
    }

    @Override
    public int getVoiceIconRes(boolean opened) {
        return opened ? R.drawable.ad_reward_ic_voice_on_style3 : R.drawable.ad_reward_ic_voice_off_style3;
    }

    @Override
    public void onStart() {
        // Binds the row that bindViews stored; before bindViews, downloadLayout is null.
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
        // The icon image string comes from getDeepLink and is loaded with the
        // ImageTransforms.create(5) transform.
        SdkCore.instance.loadImageWithSize(view.getContext(), iconView,
                downloadTask.getDeepLink(), ImageTransforms.create(5));
        if (adLoaderHelper != null) {
            adLoaderHelper.bind(downloadLayout);
        }
        RatingView ratingView = view.findViewById(R.id.xm_rs_starts);
        // setRating receives the literal "5" and the speed as a string, so a speed of 5 becomes
        // "5".
        ratingView.setRating("5", ""+downloadTask.getSpeed());
        TextView infoNumView  = view.findViewById(R.id.xm_tv_people_num);
        infoNumView.setText(TextUtils2.newBuilderWith("")
                .append(downloadTask.getDownloadedBytes()).toString());
        // 只有下载区域响应点击
        bottomLayout.setOnClickListener(null);
        // This must follow the line above: the row becomes the only registered click source, and
        // adLoaderHelper has already been bound to it.
        downloadLayout.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_reward_float_cover_style7;
    }

    @Override
    public void attachTo(ViewGroup adContainer) {
        // The parent is recolored only after the base attach, and only when getParent is non-null.
        super.attachTo(adContainer);
        // Assumes the parent is a ViewGroup, because the cast is unchecked.
        ViewGroup decorView = (ViewGroup) adContainer.getParent();
        if (decorView != null) {
            decorView.setBackgroundColor(Color.parseColor("#2D343E"));
        }
    }

    @Override
    public void onExtraClick(View clickedView) {
        if (clickedView.getId() == R.id.xm_ll_download) {
            // Reuses the base onClick with bottomLayout as the argument, so a tap on the download
            // row takes the same path that a bottom-layout tap would.
            onClick(bottomLayout);
        }
    }
}
