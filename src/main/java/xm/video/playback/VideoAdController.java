/*
 * Runs a rewarded video ad screen. The constructor picks a renderer, creates the player and sends
 * opening events, and then the player's prepared, info, error and completion callbacks drive two
 * main-looper timers. A one-second ticker on mainHandler updates the remaining time and sends tick
 * and quartile events. endCardTask on handler ends playback after a stall or error lasts 3 or 5
 * seconds. Completion and that fallback both lead to showLanding, and every event reaches
 * eventDispatcher as an EventMessage carrying the current duration, position, state and audible
 * flag.
 */
package xm.video.playback;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.sdk.api.AppEnvironmentWrapper;
import app.sdk.api.VideoPlayer;
import app.ad.helper.AdHelperKt;

import app.ad.TouchInfo;
import app.download.FeedAdData;
import app.download.DownloadTask;
import app.download.SdkCore;
import app.dialog.DialogMarker;
import app.dialog.RewardCloseDialog;
import app.ad.reward.RewardCoverListener;
import app.ad.reward.RewardViewCallback;
import app.ad.reward.RewardViewFactory;
import app.landing.RewardVideoListener;

import com.fenvenex.mediation.R;
import com.fenvenex.xm.activity.XMLandingActivity;
import com.fenvenex.xm.activity.XMRewardVideoActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public class VideoAdController implements VideoPlayer.PreparedListener, VideoPlayer.CompletionListener, VideoPlayer.ErrorListener, VideoPlayer.InfoListener {
    public Activity activity;
    public VideoEventDispatcher eventDispatcher;

    public VideoPlayer player;

    public FrameLayout videoContainer;

    public RewardViewCallback renderer; // 上层广告播放View
    public View rootView;

    public ProgressBar loadingBar;
    /**
     * Seconds left in the ad. onPrepared seeds it from the duration or, when it is already
     * positive after a player restart, seeks the new player to resume there. The ticker recomputes
     * it each second.
     */
    public int remainingSeconds = 0;
    /**
     * Set only by onCompletion; the end dialog reads it through closeWithReward.
     */
    public boolean completed;
    public RewardCloseDialog dialog;

    private static final int STATE_READY = 1;
    /**
     * Starts at 1. resumeVideo and onPrepared set 3, pauses set 4, endCardTask sets 5 and
     * onCompletion sets 6. Each EventMessage carries the value current when it is built.
     */
    public int state = STATE_READY;

    public boolean audible;
    /**
     * duration and position are in the player's units, which the /1000 conversions treat as
     * milliseconds.
     */
    public int duration;
    public int position;

    public ActivityHost host;
    /**
     * True while endCardTask is pending on handler, so a further stall or error does not queue
     * another. It is cleared when buffering ends and on each prepare.
     */
    public AtomicBoolean timerScheduled = new AtomicBoolean(false);
    public PlayStats stats;
    /**
     * Carries only the progress ticker. cancelTimers removes everything queued here, so anything
     * else posted on it would be dropped too.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadTask adData;
    /**
     * Index, from 0 to 4, of the next quartile event in the ticker's arrays. It is never reset, so
     * each quartile event is sent at most once per controller, even across player restarts.
     */
    public int nextQuartile;

    /**
     * onPrepared casts a non-null host to RewardVideoListener, so any host set here must be one.
     */
    public interface ActivityHost {
    }

    /**
     * showLanding hands this to XMLandingActivity.pendingCallback.
     */
    public interface LandingListener {
        void onDismiss();
    }

    public VideoAdController(Activity activity, View rootView, VideoEventDispatcher dispatcher) {
        this.rootView = rootView;
        this.activity = activity;
        this.eventDispatcher = dispatcher;
        // Without a dispatcher the controller keeps only the three fields; no renderer, views or
        // player are set up.
        if (dispatcher == null) {
            return;
        }

        adData = dispatcher.adData;
        RelativeLayout container = rootView.findViewById(R.id.xm_rl_container);
        // isCancelled selects the rewardTypes map, otherwise styleTypes is used. renderer is used
        // without a null check by show below, so the "1" fallback entry must exist in the map
        // chosen.
        if (adData.isCancelled()) {
            String iconUrl = adData.getIconUrl();
            // 先查找，查找不到取不到取默认值
            renderer = (RewardViewCallback) (RewardViewFactory.rewardTypes.get(iconUrl) == null
                    ? RewardViewFactory.rewardTypes.get("1") : RewardViewFactory.rewardTypes.get(iconUrl));
        } else {
            String iconUrl = adData.getIconUrl();
            // 先查找，查找不到取不到取默认值
            renderer = (RewardViewCallback) (RewardViewFactory.styleTypes.get(iconUrl) == null
                    ? RewardViewFactory.styleTypes.get("1") : RewardViewFactory.styleTypes.get(iconUrl));
        }

        // listener is a field initializer, so it is already built when the constructor body runs.
        renderer.show(this.activity, container, adData, listener);

        videoContainer = rootView.findViewById(R.id.xm_video_container);

        loadingBar = rootView.findViewById(R.id.xm_loading_progressbar);
        renderer.adjustLayout(videoContainer);
        AudioManager audioManager = (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE);

        if (audioManager != null) {
            // audible stays false when no AudioManager is available.
            audible = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0;
        }
        // These go out before the player exists, so duration and position are still 0 and state is
        // 1.
        EventMessage readyMessage = new EventMessage("2", duration, position, state, audible);
        eventDispatcher.dispatch(readyMessage);

        EventMessage frozenMessage = new EventMessage("32", duration, position, state, audible);
        eventDispatcher.dispatch(frozenMessage);

        stats = new PlayStats();
        // FeedAdData gets this same PlayStats object, so buffering counts and times added in
        // onInfo show up there.
        if (adData instanceof FeedAdData) {
            ((FeedAdData) adData).playStats = stats;
        }

        // If the ad has no video URL, startVideo finishes the activity, but the constructor still
        // goes on to set the button.
        startVideo();

        String title = adData.getTitle();
        if (TextUtils.isEmpty(title)) {
            if (adData.isInstalled()) {
                title = "立即下载";
            } else {
                title = "查看详情";
            }
        }
        // For these ads the button is driven by download callbacks, with title as the idle and
        // paused label; otherwise it is set once.
        if (adData.isInstalled()) {
            DownloadProgressListener l = new DownloadProgressListener(this, title);
            adData.bindListener(l);
            return;
        }
        if (renderer != null) {
            renderer.setButtonText(title);
        }
    }

    /**
     * The code travels in message.position and reaches Listener.onEndRequest through the
     * dispatcher. The end dialog passes 2 when skipped and 1 otherwise, and leaving from the close
     * dialog passes 2. The activity is finished unless it is already finishing.
     */
    public static void closeWithCode(VideoAdController controller, int code) {
        EventMessage message =
                new EventMessage("12", controller.duration, controller.position, controller.state, controller.audible);
        message.position = code;
        controller.eventDispatcher.dispatch(message);
        if (controller.activity != null && !controller.activity.isFinishing()) {
            controller.activity.finish();
        }
    }

    @Override
    public boolean onInfo(int what, int extra) {
        switch (what) {
            case 701: // 开始缓冲
                // Marks the stall start, and the matching end adds the gap to stats.totalPlayTime;
                // a start at 10000 and an end at 12500 add 2500.
                startTime = System.currentTimeMillis();
                synchronized (stats) {
                    stats.bufferingCount++;
                }
                // The ticker stops during the stall so remainingSeconds does not count down; false
                // means no new player is created.
                cancelTimers();
                showLoading(false);
                break;

            case 702: // 缓冲结束
                startProgressTimer();
                stats.totalPlayTime += (System.currentTimeMillis() - startTime);
                handler.post(new HideLoadingTask(this));
                // A pending fallback end card is withdrawn once buffering recovers.
                if (timerScheduled.get()) {
                    handler.removeCallbacks(endCardTask);
                }
                timerScheduled.set(false);
                break;
        }
        // Returns false for every code.
        return false;
    }

    /**
     * Shows the spinner and schedules endCardTask once per stall: after 3 s with no network, 5
     * s otherwise. timerScheduled stops a second stall from stacking another task.
     */
    private void showLoading(boolean restart) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadingBar.setVisibility(View.VISIBLE);
            }
        });
        if (timerScheduled.get()) {
            return;
        }
        if (!AppEnvironmentWrapper.defaultInstance.isNetworkAvailable()) {
            // endCardTask goes on handler, not mainHandler, so cancelTimers never withdraws it;
            // only buffering end or the next prepare does.
            handler.postDelayed(endCardTask, 3 * 1000);
            timerScheduled.set(true);
        } else {
            handler.postDelayed(endCardTask, 5 * 1000);
            timerScheduled.set(true);
            // Only the connected path restarts playback with a new player.
            if (restart) {
                startVideo();
            }
        }
    }

    public Handler handler = new Handler(Looper.getMainLooper());

    private void setKeepScreenOn(boolean keepScreenOn) {
        if (player != null) {
            player.setKeepScreenOn(keepScreenOn);
        }
    }

    public void pauseVideo() {
        if (player != null) {
            player.pause();

            cancelTimers();
            setKeepScreenOn(false);
        }
        if (renderer != null) {
            renderer.stopAnimation();
        }
        // state becomes 4 even when there is no player.
        state = 4;
    }

    public void resumeVideo() {
        if (player != null) {
            player.start();
            startProgressTimer();
            setKeepScreenOn(true);
        }
        if (renderer != null) {
            renderer.onStart();
        }
        state = 3;
    }

    public void startVideo() {
        // The video URL comes from getCategory; an empty one ends the activity and returns without
        // creating a player.
        String videoUrl = eventDispatcher.adData.getCategory();
        if (TextUtils.isEmpty(videoUrl)) {
            activity.finish();
            return;
        }

        // Each call drops the previous player's view and creates a new player with this controller
        // as all four listeners. duration, position and remainingSeconds carry over, and
        // onPrepared uses them to resume.
        videoContainer.removeAllViews();
        player = SdkCore.instance.imageLoader.createPlayer(activity);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        videoContainer.addView(player.getView());
        Uri uri = Uri.parse(videoUrl);
        player.setVideoURI(uri);
        player.start();
        setKeepScreenOn(true);
    }

    private void cancelTimers() {
        // Removes all pending callbacks on mainHandler, which stops the ticker.
        mainHandler.removeCallbacksAndMessages(null);
    }

    public long startTime = 0;

    private int currentDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    /**
     * Fallback end card after a stall or error: state 5 is set and "33" sent before showLanding.
     */
    public Runnable endCardTask = new Runnable() {
        @Override
        public void run() {
            pauseVideo();
            cancelTimers();
            state = 5;
            EventMessage message =
                    new EventMessage("33", duration, position, 5, audible);
            eventDispatcher.dispatch(message);

            showLanding();
        }
    };

    private void showLanding() {
        // The cast requires videoContainer to sit in a RelativeLayout. The video is pinned to the
        // top, and it is hidden when the renderer is fullscreen.
        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
        videoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        videoParams.topMargin = 0;
        videoContainer.setLayoutParams(videoParams);
        if (renderer.isFullscreen()) {
            videoContainer.setVisibility(View.GONE);
        }
        loadingBar.setVisibility(View.INVISIBLE);

        // The renderer's dialog is used when isInstalled is true or isFailed is false, so only a
        // failed, not-installed ad opens the landing activity.
        if (adData.isInstalled() || !adData.isFailed()) {
            if (renderer != null) {
                renderer.showDialog(activity, adData, new DialogMarker() {
                    @Override
                    public boolean closeWithReward() {
                        // True only after onCompletion, not after the fallback end card.
                        return completed;
                    }

                    @Override
                    public void closeDialog(boolean skipped) {
                        closeWithCode(VideoAdController.this, skipped ? 2 : 1);
                    }

                    @Override
                    public void onClick(TouchInfo touchInfo) {
                        listener.onCoverClick(touchInfo);
                    }
                });
            }
        } else {
            LandingListener l = new LandingListener() {
                @Override
                public void onDismiss() {
                    activity.finish();
                    EventMessage message = new EventMessage("landing_page_close", duration, position, state, audible);
                    eventDispatcher.dispatch(message);
                }
            };

            // 跳转到落地页，落地页关闭时回调
            AdHelperKt.startLandingActivity(activity, adData);
            // pendingCallback is a static field set after the start call. Its onDismiss finishes
            // this activity and sends landing_page_close, which the dispatcher passes to
            // adData.setListener.
            XMLandingActivity.pendingCallback = l;
        }
    }

    private void startProgressTimer() {
        // Cancelling first keeps only one ticker running at a time.
        cancelTimers();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Reposting before any work keeps the ticker alive through the early returns
                // below.
                mainHandler.postDelayed(this, 1000);
                // This local shadows the field: the live player value drives the countdown, while
                // messages carry the field set in onPrepared.
                int duration = currentDuration();
                position = null == player ? 0 : player.getCurrentPosition();
                if (duration > 0 && position > 0) {
                    // With duration 30000 and position 12400 this gives 17. Without usable values
                    // it only counts down by one, and it can go below zero.
                    remainingSeconds = (duration - position) / 1000;
                } else {
                    remainingSeconds--;
                }
                if (renderer != null) {
                    renderer.onTimeUpdate(remainingSeconds);
                }
                EventMessage tickMessage = new EventMessage("tick", VideoAdController.this.duration, position, state, audible);
                eventDispatcher.dispatch(tickMessage);

                // With nextQuartile at 0, the first tick with a positive position sends "3". For
                // duration 30000, "4" needs position 7500, "5" needs 15000 and "6" needs 22500. At
                // most one is sent per tick, so thresholds passed together come out on successive
                // ticks.
                float[] percentArray = {0.0f, 0.25f, 0.5f, 0.75f};
                String[] eventArray = {"3", "4", "5", "6"};

                if (position <= 0) {
                    return;
                }
                if (nextQuartile < eventArray.length) {
                    float percent = percentArray[nextQuartile];
                    if (position < duration * percent) {
                        return;
                    }

                    EventMessage message = new EventMessage(eventArray[nextQuartile], VideoAdController.this.duration, position, state, audible);
                    eventDispatcher.dispatch(message);
                    nextQuartile++;
                }
            }
        };

        mainHandler.postDelayed(runnable, 1000);
    }

    public RewardCoverListener listener = new RewardCoverListener() {
        @Override
        public void onEndRequest(boolean success) {
            // A successful end request is handled as if playback completed.
            if (success) {
                onCompletion();
                return;
            }
            // Otherwise the close dialog is shown, playback is paused and "8" is sent with state
            // 4. Resuming from the dialog restarts the ticker, and leaving closes with code 2.
            dialog = new RewardCloseDialog(activity, new RewardCloseDialog.CloseDialogListener() {
                @Override
                public void resumeVideo() {
                    VideoAdController.this.resumeVideo();
                }

                @Override
                public void leaveVideoPage() {
                    closeWithCode(VideoAdController.this, 2);
                }
            });
            dialog.show();
            pauseVideo();
            state = 4;
            EventMessage message =
                    new EventMessage("8", duration, position, 4, audible);
            eventDispatcher.dispatch(message);
        }

        @Override
        public void onCoverClick(TouchInfo touchInfo) {
            EventMessage message =
                    new EventMessage("17", duration, position, state, audible);
            // The dispatcher reads touchArea for this type and marks the ad data paused.
            message.touchArea = touchInfo;
            eventDispatcher.dispatch(message);
        }

        @Override
        public void onVoiceChange(boolean soundOn) {
            // Later events carry the new audible value, and both channels go to full or to silent.
            audible = soundOn;
            if (player != null) {
                player.setVolume(soundOn ? 1f : 0f, soundOn ? 1f : 0f);
            }
        }
    };

    @Override
    public void onCompletion() {
        if (player != null) {
            player.stopPlayback();
            cancelTimers();
            setKeepScreenOn(false);
        }
        state = 6;
        // Set before showLanding, so the dialog's closeWithReward sees it.
        completed = true;
        EventMessage message =
                new EventMessage("7", duration, position, 6, audible);
        eventDispatcher.dispatch(message);

        showLanding();
    }

    @Override
    public boolean onError(int i, int i1) {
        // Errors are treated like a stall: spinner, fallback end card, and a fresh player for
        // a connected device. Returning true marks the error handled.
        this.showLoading(true);
        return true;
    }

    @Override
    public void onPrepared() {
        duration = currentDuration();
        if (remainingSeconds > 0) {
            if (player != null) {
                // Resuming after a restart: duration 30000 with 12 seconds left seeks to 18000.
                player.seekTo(currentDuration() - remainingSeconds * 1000);
            }
        } else {
            // On a first prepare, duration 30000 gives 30.
            remainingSeconds = currentDuration() / 1000;
        }
        if (renderer != null) {
            renderer.onProgressUpdate(currentDuration() / 1000, remainingSeconds);
        }
        // Playback is ready, so any pending end-card fallback is withdrawn.
        handler.removeCallbacks(endCardTask);
        timerScheduled.set(false);
        startProgressTimer();
        loadingBar.setVisibility(View.INVISIBLE);
        state = 3;
        // If the reward activity was paused before prepare finished, the new player is paused
        // right away.
        if (host != null) {
            XMRewardVideoActivity rewardActivity = ((RewardVideoListener) host).activity;
            if (rewardActivity.paused) {
                rewardActivity.rewardController.pauseVideo();
            }
        }
        // position is still 0 on a first prepare, before any tick, so an extra tick event is sent.
        if (position == 0) {
            EventMessage message = new EventMessage("tick", duration, position, state, audible);
            eventDispatcher.dispatch(message);
        }

        // Posted to rootView so its width and height are read after layout; the dispatcher passes
        // them to adData.setProgress for "1".
        rootView.post(new Runnable() {
            @Override
            public void run() {
                EventMessage message = new EventMessage("1", duration, position, state, audible);
                TouchInfo touchInfo = new TouchInfo();
                touchInfo.width = rootView.getWidth();
                touchInfo.height = rootView.getHeight();
                message.touchArea = touchInfo;
                eventDispatcher.dispatch(message);
            }
        });
    }
}
