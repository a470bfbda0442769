/*
 * Hosts one rendering child, a SurfaceView for one device model and a TextureView otherwise, and
 * plays a video by posting tasks to a MediaPlayerWrapper. The wrapper reports back through the
 * WeakHandler, whose messages arrive in onMessage, where they are passed to the registered
 * listeners or used to store duration and position, resize the render view, retry once or release.
 * Surface callbacks keep surfaceReady up to date. start() runs its seek-and-poll step at once when
 * a surface exists, and otherwise queues it in pendingActions until a surface callback drains the
 * queue. setVideoURI must come before start(), and release() tears down the wrapper, the polling
 * and the queue.
 */
package com.fenvenex.xm.newvideo.nativevideo;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.sdk.api.AppEnvironmentWrapper;
import app.sdk.api.Logger;
import app.sdk.api.VideoPlayer;
import app.sdk.api.WeakHandler;

import lib.core.ads.render.view.RenderView;
import lib.core.ads.render.view.VideoRenderHost;
import lib.core.ads.video.source.VideoSource;
import lib.core.ads.video.player.MediaPlayerWrapper;
import lib.core.ads.video.player.ResetTask;
import lib.core.ads.video.player.SetDataSourceTask;
import lib.core.ads.video.player.SurfaceHolderTask;
import lib.core.ads.video.player.SurfaceTextureTask;

import com.fenvenex.xm.newvideo.renderview.SSRenderSurfaceView;
import com.fenvenex.xm.newvideo.renderview.SSRenderTextureView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeVideoView extends FrameLayout implements VideoPlayer, WeakHandler.MessageListener, VideoRenderHost {
    public static final String TAG = NativeVideoView.class.getSimpleName();
    public final Context context;
    /**
     * Messages sent to this handler come back to onMessage. The same handler is given to every
     * wrapper built in start() and also runs the progress poller.
     */
    public WeakHandler handler;

    /**
     * Created lazily by start() and set to null by release(); most methods check it for null
     * before use.
     */
    public MediaPlayerWrapper mediaPlayer;
    public final RenderView renderView;

    /**
     * Holds the last positive duration reported by message 108. It stays 0 until one arrives,
     * which keeps the poller asking for it.
     */
    public long duration;
    public long seekPosition;
    /**
     * Updated by message 109 and raised, never lowered, by seekTo.
     */
    public long currentPosition;

    /**
     * True from the moment a surface becomes available until it is destroyed; start() uses it to
     * decide whether to run its step now or queue it.
     */
    public boolean surfaceReady;
    /**
     * Created as a synchronized list the first time start() finds no surface. runPendingActions
     * drains it and release() clears it.
     */
    public List<Runnable> pendingActions;

    public VideoPlayer.PreparedListener onPreparedListener;
    public VideoPlayer.ErrorListener onErrorListener;
    public VideoPlayer.CompletionListener onCompletionListener;
    public VideoPlayer.InfoListener onInfoListener;

    public Uri videoUri;

    /**
     * Counts retries triggered by message 312. Only one retry is allowed, and nothing in this
     * class resets the count.
     */
    public int retryCount;

    public NativeVideoView(Context context) {
        super(context);
        this.context = context;
        handler = new WeakHandler(this);
        View childView;
        // A cached value that is not numeric makes Integer.valueOf throw NumberFormatException out
        // of the constructor.
        String memTotal = AppEnvironmentWrapper.defaultInstance.getCachedString(context, "MemTotal");
        Integer.valueOf(memTotal == null ? "0" : memTotal).intValue();
        // Only the model C8817D gets the SurfaceView renderer; every other model gets the
        // TextureView one.
        if ("C8817D".equals(Build.MODEL)) {
            SSRenderSurfaceView renderView = new SSRenderSurfaceView(context);
            childView = renderView;
            this.renderView = renderView;
            Logger.debug(TAG, "use SurfaceView......");
        } else {
            SSRenderTextureView renderView = new SSRenderTextureView(context);
            childView = renderView;
            this.renderView = renderView;
            Logger.debug(TAG, "use TextureView......");
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = 17;
        // Added at index 0, so the render view sits below any children added later.
        addView(childView, 0, layoutParams);

        // Registers this view to receive the surface and texture callbacks implemented below.
        renderView.setRenderCallback(this);

        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        NativeVideoView.this.getWidth();
                        NativeVideoView.this.getHeight();
                        // The listener removes itself on the first layout pass, so it runs only
                        // once; the width and height it reads are discarded.
                        NativeVideoView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
    }

    // 周期性请求视频时长（108）和当前进度（109）
    public final Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            if (mediaPlayer != null) {
                // Duration is requested only while none has been stored. The wrapper's handler can
                // be null, so each send is guarded.
                if (duration <= 0 && mediaPlayer.handler != null) {
                    mediaPlayer.handler.obtainMessage(108).sendToTarget();
                }
                if (mediaPlayer.handler != null) {
                    mediaPlayer.handler.obtainMessage(109).sendToTarget();
                }
            }
            // Reschedules itself every 200 ms whether or not a player exists, so only release()
            // stops it and only seekTo or start() reset its timing.
            handler.postDelayed(this, 200);
        }
    };

    private float getMaxVolume() {
        // Returns the maximum index of audio stream 3, which applyVolume uses to scale a volume
        // index into the 0..1 range.
        return (float) ((AudioManager) context.getSystemService("audio")).getStreamMaxVolume(3);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onMessage(Message msg) {
        // Dispatches wrapper callbacks by message code; every case returns, so no case falls
        // through to the next.
        switch (msg.what) {
            case 305:
                if (this.onPreparedListener != null) {
                    this.onPreparedListener.onPrepared();
                    return;
                }
                return;
            case 302:
                if (this.onCompletionListener != null) {
                    this.onCompletionListener.onCompletion();
                    return;
                }
                return;
            case 303:
                int what = msg.arg1;
                int extra = msg.arg2;
                Logger.debug("vtrace", "CALLBACK_ON_ERROR、、before isVideoPlaying、、、、、");
                boolean isVideoPlaying = false;
                // The listener is told about the error first; the view then checks whether the
                // player is still playing before deciding whether to tear it down.
                if (this.onErrorListener != null) {
                    Log.d("SSMediaPlayerWrapper", "callback onError()");
                    this.onErrorListener.onError(what, extra);
                }
                if (mediaPlayer != null) {
                    isVideoPlaying = mediaPlayer.isPlaying();
                }

                // Applies only once playback has stopped. The listed error codes, or an extra of
                // 1, 700 or 800, release the player; any other error leaves it in place.
                if (!isVideoPlaying) {
                    Logger.debug("vtrace", "出错后 errorcode,extra、、、、、、、" + what + "," + extra);
                    // 检测是否过滤掉错误码，不符合条件直接触发结果页
                    Logger.debug("NativeVideoView", "OnError - Error code: " + what + " Extra code: " + extra);
                    boolean canRetry = false;
                    switch (what) {
                        case -1010: // MEDIA_ERROR_UNSUPPORTED
                        case -1007: // MEDIA_ERROR_MALFORMED
                        case -1004: // MEDIA_ERROR_IO
                        case -110: // MEDIA_ERROR_TIMED_OUT
                        case 100: // MEDIA_ERROR_SERVER_DIED
                        case 200: // MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK
                            canRetry = true;
                            break;
                        default:
                            break;
                    }
                    if (canRetry || extra == 1 ||
                            extra == 700 ||
                            extra == 800) {
                        Logger.debug("vtrace", "出错后展示结果页、、、、、、、");
                        release();
                    }

                }
                return;
            case 312:
                Logger.debug(TAG, "retryCount=" + retryCount);
                boolean shouldRetry = false;
                // Allows one retry per view. The count is bumped during the first attempt, so a
                // second 312 finds retryCount at 1 and does nothing.
                if (retryCount < 1 && mediaPlayer != null) {
                    // 尝试一次
                    retryCount++;
                    Logger.debug(TAG, "isPlaying=" + mediaPlayer.isPlaying() +
                            ",isPaused=" + mediaPlayer.isPaused() +
                            ",isPrepared=" + mediaPlayer.isPrepared() +
                            ",isStarted=" + mediaPlayer.isStarted());
                    // True unless the wrapper reports playing, paused, prepared and started all at
                    // once; for example, a player that is prepared but not started will retry.
                    shouldRetry =
                            !mediaPlayer.isPlaying() || !mediaPlayer.isPaused() || !mediaPlayer.isPrepared() || !mediaPlayer.isStarted();
                }
                if (shouldRetry) {
                    Logger.debug(TAG, "CALLBACK_ON_RETRY_VIDEO_TIME-....重试....");
                    // A retry rebuilds from scratch: release() drops the wrapper and the handler
                    // work, and start() builds a new wrapper and reloads videoUri.
                    release();
                    mediaPlayer = null;
                    start();
                    return;
                }
                Logger.debug(TAG, "不满足条件，无法重试");
                return;
            case 304:
                Log.d(TAG, "CALLBACK_ON_INFO");
                int info = msg.arg1;
                int infoExtra = msg.arg2;

                if (this.onInfoListener != null) {
                    this.onInfoListener.onInfo(info, infoExtra);
                }
                return;
            case 108:
                // Only positive Long values are stored, so a zero or missing duration leaves the
                // poller still asking for it.
                if (msg.obj instanceof Long && ((Long) msg.obj).longValue() > 0) {
                    duration = ((Long) msg.obj).longValue();
                    return;
                }
                return;
            case 109:
                // The reported position is taken as is, even when it is lower than a seek target
                // stored by seekTo.
                if (msg.obj instanceof Long) {
                    currentPosition = ((Long) msg.obj).longValue();
                    return;
                }
                return;
            case 309:
                Logger.debug(TAG, "SSMediaPlayerWrapper 释放了。。。。。");
                return;
            case 308:
                // 播放器状态出错
                if (this.onErrorListener != null) {
                    Log.d("SSMediaPlayerWrapper", "callback CALLBACK_ON_PLAYER_ERROR()");
                    // A player state error is always reported with the fixed codes 1,1 and always
                    // releases the player, whereas message 303 releases only for certain codes.
                    this.onErrorListener.onError(1, 1);
                }
                Logger.debug("vtrace", "播放器状态出错 STAT_ERROR 200 、、、、、、、");
                release();
                return;
            case 311:
                try {
                    // Resizing needs the video size from the underlying MediaPlayer, so nothing
                    // happens until one exists.
                    if (mediaPlayer == null || mediaPlayer.getPlayer() == null) {
                        return;
                    }
                    boolean protraitMode = context.getResources().getConfiguration().orientation ==
                            Configuration.ORIENTATION_PORTRAIT;
                    float screenHeight;
                    float screenWidth;
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    screenWidth = dm.widthPixels;
                    screenHeight = dm.heightPixels;
                    float videoHeight = 0;
                    float videoWidth = 0;
                    MediaPlayerWrapper mediaPlayerWrapper = mediaPlayer;
                    MediaPlayer player = mediaPlayerWrapper.getPlayer();
                    videoWidth = player.getVideoWidth();
                    videoHeight = player.getVideoHeight();
                    Logger.debug(TAG, "videoHeight=" + videoHeight + ",videoWidth=" + videoWidth);
                    Logger.debug(TAG, "screenWidth=" + screenWidth + ",screenHeight=" + screenHeight);
                    // Only landscape or square videos are resized, and only in portrait
                    // orientation, where the height is scaled to fill the screen width. For
                    // example, a 1280x720 video on a 1080-pixel-wide screen gets 1080*720/1280 =
                    // 607.5, applied as 607 pixels high and centred.
                    if (videoWidth >= videoHeight) {

                        if (protraitMode) {
                            videoHeight = screenWidth * videoHeight / videoWidth;
                        }

                        // A 0x0 video computes 0/0 = NaN, so this check skips the layout change.
                        if (!Float.valueOf(videoHeight).isNaN()) {
                            LayoutParams layoutParams = null;
                            if (protraitMode) {
                                layoutParams = new LayoutParams((int) screenWidth, (int) videoHeight);
                                layoutParams.gravity = Gravity.CENTER;
                            }
                            if (layoutParams != null) {
                                // The render view is checked against both widget types because the
                                // constructor can pick either one.
                                if (renderView instanceof TextureView) {
                                    ((TextureView) renderView).setLayoutParams(layoutParams);
                                } else if (renderView instanceof SurfaceView) {
                                    ((SurfaceView) renderView).setLayoutParams(layoutParams);
                                }
                                Logger.debug(TAG, "changeSize=end");
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Any failure while resizing is logged and swallowed, so message handling
                    // carries on.
                    Logger.debugWithThrowable(TAG, "changeSize error", e);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The surface may arrive before start(). In that case only the flag is set, and start()
        // attaches the surface to the new wrapper itself.
        this.surfaceReady = true;
        if (mediaPlayer != null) {
            mediaPlayer.post(new SurfaceTextureTask(mediaPlayer, surface));
            // Queued start steps run only after the surface task has been posted to the wrapper.
            runPendingActions();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        this.surfaceReady = false;
        // Returning true lets the TextureView release the SurfaceTexture itself once it is
        // destroyed.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void pause() {
        MediaPlayerWrapper mediaPlayerWrapper = mediaPlayer;
        if (mediaPlayerWrapper == null) {
            return;
        }
        // Pausing works on the wrapper's handler directly and leaves the view's progress poller
        // running.
        mediaPlayerWrapper.handler.removeMessages(100);
        mediaPlayerWrapper.paused = true;
        mediaPlayerWrapper.handler.sendEmptyMessage(101);
        mediaPlayerWrapper.cancelTimers();
    }

    @Override
    public void stopPlayback() {
        if (mediaPlayer != null) {
            // Posts a reset but keeps the wrapper, its surface and the progress poller; release()
            // is the call that discards them.
            mediaPlayer.post(new ResetTask(mediaPlayer));
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            // Marks the wrapper with state 203 and clears its queued tasks under the wrapper's own
            // lock, so tasks posted earlier never run.
            mediaPlayer.state = 203;
            mediaPlayer.cancelTimers();
            synchronized (mediaPlayer) {
                if (mediaPlayer.pendingTasks != null && !mediaPlayer.pendingTasks.isEmpty()) {
                    mediaPlayer.pendingTasks.clear();
                }
            }
            if (mediaPlayer.handler != null) {
                try {
                    mediaPlayer.handler.removeMessages(201);
                    // Every wrapper message is removed first, so 103 is the only one left queued,
                    // and it is sent only when a surface was attached.
                    mediaPlayer.handler.removeCallbacksAndMessages(null);
                    if (mediaPlayer.surface != null) {
                        mediaPlayer.released = true;
                        mediaPlayer.handler.sendEmptyMessage(103);
                    }
                } catch (Throwable e) {
                    // If the handler calls throw, the wrapper is released forcibly instead.
                    mediaPlayer.forceRelease();
                    Logger.error("d", "release error: ", e);
                }
            }
            // Dropping the reference makes the next start() build a new wrapper.
            mediaPlayer = null;
        }
        if (handler != null) {
            // Stops the progress poller and all other work on the view's handler, including
            // pending callbacks from the old wrapper.
            handler.removeCallbacks(this.progressRunnable);
            handler.removeCallbacksAndMessages(null);
        }
        if (pendingActions != null) {
            pendingActions.clear();
        }
    }

    public final void applyVolume(float volume) {
        if (mediaPlayer != null) {
            try {
                // Zero passes straight through; any other value is divided by the stream maximum,
                // so 6 with a maximum of 15 gives 0.4 on both channels. Failures, such as a
                // wrapper without a player, are only logged.
                float floatVolume = volume == 0.0f ? volume : volume / getMaxVolume();
                mediaPlayer.getPlayer().setVolume(floatVolume, floatVolume);
            } catch (Throwable e) {
                String err = new StringBuilder().append("setVolumeNative error").append(e.getMessage()).toString();
                if (Logger.isEnabled()) {
                    Log.d("l", err);
                }
            }
        }
    }

    public final void runPendingActions() {
        if (pendingActions != null && !pendingActions.isEmpty()) {
            // Iterates over a copy, so actions that add to the list do not disturb the loop.
            // Clearing the list afterwards also drops anything added during the run.
            ArrayList<Runnable> actions = new ArrayList<>(pendingActions);
            for (Runnable runnable : actions) {
                runnable.run();
            }
            pendingActions.clear();
        }
    }

    @Override
    public int getCurrentPosition() {
        // Narrowed from long. The value is updated asynchronously by message 109, so it trails the
        // player by up to one polling interval.
        return (int) currentPosition;
    }

    @Override
    public int getDuration() {
        return (int) duration;
    }

    @Override
    public int getCurrentStatus() {
        // Always 0; no player state is reported through this method.
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(int msec) {
        long mseconds = msec;
        seekPosition = mseconds;
        // A seek never moves the stored position backwards: at 5000, a seek to 3000 leaves
        // currentPosition at 5000 until the next 109 report.
        currentPosition = currentPosition > mseconds ? currentPosition : mseconds;
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(true, mseconds, true);
            // Polling restarts 800 ms after the seek rather than continuing on its 200 ms cycle.
            handler.removeCallbacks(progressRunnable);
            handler.postDelayed(progressRunnable, 800);
        }
    }

    @Override
    public void setOnCompletionListener(VideoPlayer.CompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    @Override
    public void setOnErrorListener(VideoPlayer.ErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    @Override
    public void setOnInfoListener(VideoPlayer.InfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
    }

    @Override
    public void setOnPreparedListener(VideoPlayer.PreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    @Override
    public void setVideoURI(Uri videoUri) {
        this.videoUri = videoUri;
    }

    @Override
    public void setVolume(float volume, float rightVolume) {
        // Only the first argument is used, and it is applied to both channels.
        applyVolume(volume);
    }

    @Override
    public void start() {
        // A wrapper is created only when none exists. If a surface is already available, it is
        // attached first, by texture or by holder depending on the render view.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayerWrapper(handler);
            if (surfaceReady) {
                if (renderView instanceof TextureView) {
                    mediaPlayer.post(new SurfaceTextureTask(mediaPlayer, ((TextureView) renderView).getSurfaceTexture()));
                } else {
                    mediaPlayer.post(new SurfaceHolderTask(mediaPlayer, renderView.getHolder()));
                }
            }
        }
        VideoSource videoSource = new VideoSource();
        // videoUri must be set beforehand; a null URI throws a NullPointerException here.
        videoSource.url = videoUri.toString();
        // The data source is posted on every call, even when an existing wrapper is reused.
        mediaPlayer.post(new SetDataSourceTask(mediaPlayer, videoSource));
        Runnable startRunnable = new Runnable() {
            @Override
            public void run() {
                // Seeks to position 0 and starts polling progress 800 ms later.
                mediaPlayer.seekTo(true, 0, true);
                handler.removeCallbacks(progressRunnable);
                handler.postDelayed(progressRunnable, 800);
            }
        };
        // With a surface the step runs immediately; without one it waits in pendingActions for a
        // surface callback.
        if (surfaceReady && surfaceReady) {
            startRunnable.run();
            return;
        }
        if (pendingActions == null) {
            pendingActions = Collections.synchronizedList(new ArrayList<Runnable>());
        }
        pendingActions.add(startRunnable);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Callbacks for any holder other than the render view's own are ignored.
        if (holder == renderView.getHolder()) {
            surfaceReady = true;
            if (mediaPlayer != null) {
                mediaPlayer.post(new SurfaceHolderTask(mediaPlayer, holder));
                runPendingActions();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (holder == renderView.getHolder()) {
            // Only the flag is cleared; nothing is posted to the wrapper here.
            surfaceReady = false;
        }
    }
}
