/*
 * Wraps the reward video activity as a VideoAdController activity host and declares no methods of
 * its own.
 */
package app.landing;

import xm.video.playback.VideoAdController;

import com.fenvenex.xm.activity.XMRewardVideoActivity;

public class RewardVideoListener implements VideoAdController.ActivityHost {
    public final XMRewardVideoActivity activity;

    public RewardVideoListener(XMRewardVideoActivity activity) {
        this.activity = activity;
    }
}
