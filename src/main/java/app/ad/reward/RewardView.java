/*
 * Playback events a reward video cover receives, plus attachTo, which places the cover in its
 * parent view.
 */
package app.ad.reward;

import android.view.ViewGroup;

public interface RewardView {

    /** 播放开始，启动播放回调 */
    void onStart();

    /** 倒计时进度 */
    void onProgressUpdate(int total, int current);

    /** 播放位置变化 */
    void onTimeUpdate(int currentTime);

    /** 计时结束 */
    void onCompletion();

    /** 绑定布局 */
    void attachTo(ViewGroup parentView);
}
