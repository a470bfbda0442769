/*
 * Base of the reward video cover overlays. The constructor inflates a style's layout, finds the
 * shared views, fills title, description and label from the DownloadTask, then calls bindViews so
 * each subclass wires its own views. The player then feeds onProgressUpdate, onTimeUpdate and
 * onCompletion, which drive the progress bar, the voice icon and the skippable flag. Bottom bar
 * and voice clicks go to the RewardCoverListener, and every click is also passed on to
 * onExtraClick for style-specific buttons.
 */
package app.reward.cover;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import app.ad.AdDevice;
import app.ad.TouchInfo;
import app.sdk.ad.helper.DownloadBindListener;
import app.sdk.ad.helper.ImageTransforms;
import app.download.DownloadTask;
import app.download.SdkCore;
import app.ad.reward.RewardCoverListener;
import app.ad.reward.RewardView;
import app.dialog.ProgressView;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.widget.XMContainer;

/**
 * 激励视频的遮罩层
 */
public abstract class RewardCoverBase implements RewardView, View.OnClickListener {
    // 跳过按钮和进度条相关的参数
    public boolean skippable = false;
    /**
     * Remaining-time value below which the cover becomes skippable; set to total minus 30 once the
     * total is at least 30.
     */
    public int skipThreshold = 0;

    public int totalDuration;
    public boolean soundOn;
    /**
     * Set by the first voice tap; from then on onProgressUpdate stops overwriting soundOn from the
     * system volume.
     */
    private boolean voiceToggled;
    /**
     * Taken from the ad's start time; styles 12 and 13 use it as the delay before their close
     * button appears.
     */
    public long delayMillis = 0;
    /**
     * Set once playback has completed, so that a close button's delayed show no longer runs.
     */
    protected boolean playCompleted;
    public final Activity activity;
    public DownloadTask adData;
    public XMContainer container;
    public DownloadBindListener adLoaderHelper;
    public RewardCoverListener rewardCallback;
    public TouchInfo touchInfo = new TouchInfo();
    public TextView titleView;
    public TextView descView;
    public RelativeLayout bottomLayout;
    public ImageView voiceView;
    public ProgressView progressBar;
    public ImageView labelView;
    public TextView operationView;
    public TextView wifiTipView;

    public RewardCoverBase(Activity activity, DownloadTask adData, RewardCoverListener callback) {
        this.activity = activity;
        this.adData = adData;
        this.rewardCallback = callback;
        // getLayoutId is called here, before subclass fields are initialized, so overrides must
        // return a constant.
        this.container = (XMContainer) LayoutInflater.from(activity).inflate(getLayoutId(), null);
        this.adLoaderHelper = new DownloadBindListener();
        DownloadTask data = this.adData;
        // With no container or no ad data none of the shared views are looked up and they stay
        // null, yet bindViews still runs below.
        if (this.container != null && data != null) {
            this.titleView = (TextView) this.container.findViewById(R.id.xm_tv_name);
            this.descView = (TextView) this.container.findViewById(R.id.xm_tv_desc);
            this.bottomLayout = (RelativeLayout) this.container.findViewById(R.id.xm_rl_bottom);
            this.voiceView = this.container.findViewById(R.id.xm_iv_voice_status);
            this.progressBar = this.container.findViewById(R.id.xm_reward_progressbar);
            this.labelView = this.container.findViewById(R.id.xm_iv_label);
            this.operationView = (TextView) this.container.findViewById(R.id.xm_tv_operation);
            this.wifiTipView = (TextView) this.container.findViewById(R.id.xm_tv_wifi_tip);

            // 设置点击事件
            this.bottomLayout.setOnClickListener(this);
            this.voiceView.setOnClickListener(this);

            // 设置ui内容
            this.titleView.setText(data.getSize());

            if (this.descView != null) {
                this.descView.setText(data.getAppId());
            }
            // 标签
            this.delayMillis = data.getStartTime();
            AdDevice absAdvExtraEntity = data.state;
            // The label is bound as a GIF only when the ad's state style equals this code; a null
            // state gives a static label.
            boolean isGifLabel = absAdvExtraEntity != null && "twjsjlsp".equals(absAdvExtraEntity.style);
            ImageTransforms.bindLabel(this.labelView, data.getFilePath(), isGifLabel);

            // 无声时先隐藏底部栏，2秒后滑入
            if (this.adData.isSilent()) {
                this.bottomLayout.setVisibility(View.INVISIBLE);
                this.container.postDelayed(new SlideInRunnable(this), 2000);
            } else {
                this.bottomLayout.setVisibility(View.VISIBLE);
            }

            // touchListener
            this.container.setXMOnTouchListener(new CoverTouchListener(this));
        }

        // Also runs when the container or data is null, which is why each bindViews checks its
        // arguments first.
        this.bindViews(this.container, this.adData);
    }

    /** 获取布局View */
    public abstract int getLayoutId();

    /** 绑定view */
    public abstract void bindViews(@NonNull View contentView, @NonNull DownloadTask adData);

    /**
     * Hook for style-specific buttons; onClick calls it after its own handling for every click.
     */
    public void onExtraClick(View v) {
    }

    @Override
    public void onStart() {

    }

    /**
     * current is the remaining time, so progress is total minus current: total 30 and current 25
     * show 5 of 30.
     */
    @Override
    public void onProgressUpdate(int total, int current) {
        this.totalDuration = total;
        this.progressBar.setMax(total);
        this.progressBar.setProgress(total - current);
        this.progressBar.setVisibility(View.VISIBLE);
        // Each call queries the volume and notifies the listener through updateVoiceIcon, even
        // when the value did not change.
        AudioManager audioManager = (AudioManager) SdkCore.instance.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && !this.voiceToggled) {
            // Re-reads the music stream volume on every update until the voice toggle is tapped.
            soundOn = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0;
        }
        this.updateVoiceIcon(soundOn);

        // Below 30 the cover is made not skippable; at 30 or more, e.g. a total of 45,
        // skipThreshold becomes 15.
        if (total < 30) {
            this.skippable = false;
        } else {
            this.skipThreshold = total - 30;
        }
    }

    @Override
    public void onTimeUpdate(int currentTime) {
        if (currentTime >= 0) {
            int progress = totalDuration - currentTime;
            this.progressBar.setProgress(progress);
            this.progressBar.setVisibility(View.VISIBLE);
        } else {
            this.progressBar.setVisibility(View.GONE);
        }
        // Only totals above 30 can turn skippable on: with total 45 and threshold 15, a time of 14
        // sets it, and nothing here sets it back. A total of exactly 30 never passes this check.
        if (this.totalDuration > 30) {
            if (currentTime < this.skipThreshold) {
                this.skippable = true;
            }
        }
    }

    @Override
    public void onCompletion() {
        // Set first so that delayed close-button runnables in subclasses see it and do nothing.
        playCompleted = true;
        this.progressBar.setVisibility(View.GONE);
        this.bottomLayout.setVisibility(View.GONE);
        if (this.wifiTipView != null) {
            this.wifiTipView.setVisibility(View.GONE);
        }
        if (this.voiceView != null) {
            this.voiceView.setVisibility(View.GONE);
        }
    }

    /** 绑定布局 */
    @Override
    public void attachTo(ViewGroup parentView) {
        parentView.removeAllViews();
        parentView.addView(this.container);
    }

    /**
     * Final, so styles change only the icon, through getVoiceIconRes. The listener hears every
     * change.
     */
    public final void updateVoiceIcon(boolean soundOn) {
        this.voiceView.setImageResource(getVoiceIconRes(soundOn));
        if (this.rewardCallback != null) {
            this.rewardCallback.onVoiceChange(soundOn);
        }
    }

    @DrawableRes
    public int getVoiceIconRes(boolean isVoiceOn) {
        return isVoiceOn ? R.drawable.xm_icon_enable_voice : R.drawable.xm_icon_mute_voice;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.xm_rl_bottom) {
            if (this.rewardCallback != null) {
                this.rewardCallback.onCoverClick(this.touchInfo);
            }
        } else if (id == R.id.xm_iv_voice_status) {
            this.voiceToggled = true;
            // Flips soundOn and notifies the listener through updateVoiceIcon; no volume is
            // changed here.
            this.soundOn = !this.soundOn;
            this.updateVoiceIcon(this.soundOn);
        }
        this.onExtraClick(v);
    }
}
