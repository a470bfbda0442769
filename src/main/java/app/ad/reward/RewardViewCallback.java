package app.ad.reward;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.download.DownloadTask;
import app.dialog.DialogMarker;

/**
 * Implemented by the styles registered in RewardViewFactory. Each key maps to one shared instance,
 * so state kept here is shared by every ad using that style.
 */
public interface RewardViewCallback {

    /**
     * 显示弹窗
     *
     * @param activity
     * @param adData   广告数据
     * @param callback 监听点击或关闭事件
     */
    void showDialog(Activity activity, DownloadTask adData, DialogMarker callback);

    /**
     * 显示遮罩层
     *
     * @param activity
     * @param container
     * @param adData
     * @param rewardCallback
     */
    void show(@NonNull Activity activity, @NonNull ViewGroup container, @NonNull DownloadTask adData, RewardCoverListener rewardCallback);

    /**
     * 绑定播放容器
     *
     * @param container 容器
     */
    void attachTo(FrameLayout container);

    /**
     * 播放
     */
    void play();

    /**
     * 停止播放
     */
    void stop();

    /**
     * 播放视频
     *
     * @param time 进度
     */
    void seekTo(int time);

    /**
     * 视频是否在播放
     *
     * @return true -- 播放
     */
    boolean isPlaying();

    /**
     * 音频播放大小
     *
     * @param leftVolume  left
     * @param rightVolume right
     */
    void setVolume(int leftVolume, int rightVolume);

    /**
     * Takes the address of the video to be played.
     */
    void setUrl(String url);
}
