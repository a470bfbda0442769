/*
 * Hosts one reward video full screen. Its dispatcher is handed over through the static
 * pendingReward before the page starts, and the page closes at once if none was set. onCreate
 * inflates the layout and passes the root view and the dispatcher to a VideoAdController, then
 * gives the controller a RewardVideoListener as its host. onPause and onResume pause and resume
 * the controller, coordinated through the paused flag. onDestroy stops the player and runs
 * ClearRewardVideoTask.
 */
package com.fenvenex.xm.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.landing.ClearRewardVideoTask;
import app.landing.RewardVideoListener;

import com.fenvenex.mediation.R;

import xm.video.playback.VideoAdController;
import xm.video.playback.VideoEventDispatcher;

/**
 * Full-screen page of one reward video. The ad's show hands the video over in pendingReward before
 * starting this page; the controller plays it, shows its cover and end card, and reports its events.
 */
public class XMRewardVideoActivity extends Activity {
    public static VideoEventDispatcher pendingReward;

    public VideoAdController rewardController;
    public boolean paused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoEventDispatcher dispatcher = pendingReward;
        if (dispatcher == null) {
            finish();
            return;
        }
        // 横屏素材用横屏页面
        setRequestedOrientation(dispatcher.adData.isCancelled()
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View root = LayoutInflater.from(this).inflate(R.layout.xm_activity_reward_video, null);
        setContentView(root);
        rewardController = new VideoAdController(this, root, dispatcher);
        // The host is assigned after construction, so the controller's constructor runs without a
        // host.
        rewardController.host = new RewardVideoListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 准备中或播放中暂停；准备完成时会再次检查 paused
        if (rewardController != null && (rewardController.state == 1 || rewardController.state == 3)) {
            // Recorded so that onResume resumes only a video that this method paused.
            paused = true;
            rewardController.pauseVideo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 关闭确认框打开时保持暂停，由对话框决定继续或离开
        if (paused && (rewardController.dialog == null || !rewardController.dialog.isShowing())) {
            paused = false;
            rewardController.resumeVideo();
        }
    }

    // 视频页不响应返回键，通过遮罩层的关闭按钮离开
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rewardController != null && rewardController.player != null) {
            rewardController.player.stopPlayback();
        }
        new ClearRewardVideoTask().run();
    }
}
