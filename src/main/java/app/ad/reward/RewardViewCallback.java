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
    void adjustLayout(FrameLayout container);

    /**
     * 总时长与剩余秒数
     */
    void onProgressUpdate(int total, int remaining);

    /**
     * 剩余秒数
     */
    void onTimeUpdate(int remaining);

    /**
     * 暂停时停止动画
     */
    void stopAnimation();

    /**
     * 按钮文字
     */
    void setButtonText(String text);

    /**
     * 恢复播放
     */
    void onStart();

    /**
     * 结束时视频是否让位于全屏尾页
     */
    boolean isFullscreen();
}
