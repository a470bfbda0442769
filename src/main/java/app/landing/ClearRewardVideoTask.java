/*
 * When run, clears the reward video activity's static pending reward reference.
 */
package app.landing;

import com.fenvenex.xm.activity.XMRewardVideoActivity;

// 清除视频页回调任务
public final class ClearRewardVideoTask implements Runnable {

    @Override
    public void run() {
        XMRewardVideoActivity.pendingReward = null;
    }
}
