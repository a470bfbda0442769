/*
 * Style3 cover with the style3 voice icons. bindViews loads the icon image through
 * loadImageWithSize and the ImageTransforms.create(5) transform, binds the download row to
 * adLoaderHelper, fills a rating from the task's speed, and writes the task's getDownloadedBytes
 * value into the people-count text. onStart binds the stored download row again.
 */
package app.reward.cover;

import android.app.Activity;
import android.view.View;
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

public class RewardCoverStyle3 extends RewardCoverBase {
    public ImageView iconView;
    public LinearLayout downloadLayout;


    public RewardCoverStyle3(Activity context, DownloadTask mAdInfo, RewardCoverListener callback) {
        super(context, mAdInfo, callback);
    }

    @Override
    public int getVoiceIconRes(boolean opened) {
        // A true argument picks the voice-on drawable and false the voice-off drawable.
        return opened ? R.drawable.ad_reward_ic_voice_on_style3 : R.drawable.ad_reward_ic_voice_off_style3;
    }

    @Override
    public void onStart() {
        // Binds the row that bindViews stored; before that, the field is still null.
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
        // The icon image string comes from getDeepLink and is loaded with a transform object.
        SdkCore.instance.loadImageWithSize(view.getContext(), iconView,
                downloadTask.getDeepLink(), ImageTransforms.create(5));
        if(adLoaderHelper != null){
            adLoaderHelper.bind(downloadLayout);
        }
        RatingView ratingView = view.findViewById(R.id.xm_rs_starts);
        // setRating takes strings: the literal "5" and the speed concatenated onto "", so a speed
        // of 3 becomes "3".
        ratingView.setRating("5", ""+downloadTask.getSpeed());
        TextView infoNumView  = view.findViewById(R.id.xm_tv_people_num);
        // The text is built by appending getDownloadedBytes to a builder seeded with "" and
        // converting it to a string.
        infoNumView.setText(TextUtils2.newBuilderWith("")
                .append(downloadTask.getDownloadedBytes()).toString());
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_reward_float_cover_style3;
    }
}
