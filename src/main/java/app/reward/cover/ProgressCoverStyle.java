/*
 * Drives one progress bar from two feeds, download byte counts and the playback countdown. Both
 * write to the bar found by bindViews, so bindViews has to run before any update arrives.
 */
package app.reward.cover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.download.DownloadTask;
import app.download.SdkCore;
import app.ad.reward.RewardCoverListener;

import com.fenvenex.mediation.R;

public class ProgressCoverStyle extends RewardCoverBase {
    public ProgressBar progressBar2;

    public ProgressCoverStyle(Activity context, DownloadTask vm, RewardCoverListener listener) {
        super(context, vm, listener);
    }

    @Override
    public void onProgressUpdate(int totalBytes2, int currentBytes) {
        super.onProgressUpdate(totalBytes2, currentBytes);
        // Only this method sets the max and makes the bar visible. With totalBytes2 100 and
        // currentBytes 30 the bar shows 70 of 100.
        progressBar2.setMax(totalBytes2);
        progressBar2.setProgress(totalBytes2 - currentBytes);
        progressBar2.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindViews(View view, DownloadTask vm) {
        ImageView iconView = (ImageView) view.findViewById(R.id.xm_iv_icon);
        SdkCore.instance.loadImage(view.getContext(), iconView, vm.getDeepLink());

        progressBar2 = view.findViewById(R.id.progressbar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_reward_dialog_cover_style_h_2;
    }

    @Override
    public void onTimeUpdate(int count) {
        super.onTimeUpdate(count);
        // Negative counts are ignored. Otherwise the bar shows elapsed time: totalDuration 30 and
        // count 12 give 18, measured against whatever max onProgressUpdate set last.
        if (count >= 0) {
            int currentTime = totalDuration - count;
            progressBar2.setProgress(currentTime);
        }
    }

    @Override
    public int getVoiceIconRes(boolean isMuted) {
        return isMuted ? R.drawable.ad_reward_ic_voice_on_h_style1 : R.drawable.ad_reward_ic_voice_off_h_style1;
    }
}
