/*
 * Drives one MediaPlayer from a dedicated HandlerThread and keeps its own state, since a
 * MediaPlayer cannot be asked which state it is in. The player is created on that thread, so its
 * listener callbacks run there too, on the same thread as commands and posted tasks. Seeks asked
 * for before preparation wait in pendingTasks until onPrepared flushes them, and prepare arms a
 * timeout that onPrepared or onError cancels. forceRelease ends both the player and the thread,
 * after which posted work no longer runs.
 */
package lib.core.ads.video.player;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs an android.media.MediaPlayer on its own thread. Commands arrive as messages or posted tasks
 * on handler; events go back as messages to the callback handler: 305 prepared, 302 completion,
 * 303 error (what, extra), 304 info, 311 size changed, 108 duration and 109 position (Long), 308 a
 * command in a wrong state, 309 released, 312 preparing timed out.
 */
public class MediaPlayerWrapper implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {
    public static final int STATE_ERROR = 200;
    public static final int STATE_IDLE = 201;
    public static final int STATE_PREPARING = 202;
    public static final int STATE_END = 203;
    public static final int STATE_PREPARED = 205;
    public static final int STATE_STARTED = 206;
    public static final int STATE_PAUSED = 207;
    /**
     * Milliseconds prepareAsync may take before 312 is sent, 10 s.
     */
    private static final long PREPARE_TIMEOUT = 10000;

    public final Handler callback;
    public final HandlerThread thread;
    public Handler handler;
    public MediaPlayer player;
    /**
     * Volatile because the is* methods can read it from any thread while the media thread writes
     * it.
     */
    public volatile int state = STATE_IDLE;
    public boolean paused;
    public boolean released;
    public Surface surface;
    /** Tasks that wait for the player to be prepared. */
    public List<Runnable> pendingTasks = new ArrayList<>();

    private final Runnable prepareTimeout = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_PREPARING) {
                callback.sendEmptyMessage(312);
            }
        }
    };

    public MediaPlayerWrapper(Handler callback) {
        this.callback = callback;
        thread = new HandlerThread("media-player");
        thread.start();
        // Only the message's what reaches onCommand; its arguments are ignored.
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onCommand(msg.what);
            }
        };
        // Created on the media thread so MediaPlayer delivers its listener callbacks on that
        // thread's looper.
        post(new Runnable() {
            @Override
            public void run() {
                player = new MediaPlayer();
                player.setOnPreparedListener(MediaPlayerWrapper.this);
                player.setOnCompletionListener(MediaPlayerWrapper.this);
                player.setOnErrorListener(MediaPlayerWrapper.this);
                player.setOnInfoListener(MediaPlayerWrapper.this);
                player.setOnVideoSizeChangedListener(MediaPlayerWrapper.this);
            }
        });
    }

    private void onCommand(int what) {
        try {
            switch (what) {
                case 100:
                    // Start is allowed from paused and from prepared, which onCompletion also sets
                    // so a finished video can play again.
                    if (state == STATE_PREPARED || state == STATE_PAUSED) {
                        player.start();
                        state = STATE_STARTED;
                        paused = false;
                    }
                    break;
                case 101:
                    if (state == STATE_STARTED) {
                        player.pause();
                        state = STATE_PAUSED;
                    }
                    break;
                case 103:
                    forceRelease();
                    callback.sendEmptyMessage(309);
                    break;
                case 108:
                    callback.obtainMessage(108, (long) player.getDuration()).sendToTarget();
                    break;
                case 109:
                    callback.obtainMessage(109, (long) player.getCurrentPosition()).sendToTarget();
                    break;
                default:
                    break;
            }
        } catch (IllegalStateException e) {
            // A command the player rejects in its current state marks the wrapper in error and
            // reports 308 instead of crashing the media thread.
            state = STATE_ERROR;
            callback.sendEmptyMessage(308);
        }
    }

    public void post(Runnable task) {
        if (handler != null) {
            handler.post(task);
        }
    }

    /** Prepares the player for the source; 312 follows when it is not prepared in time. */
    public void prepare(String url) throws java.io.IOException {
        // reset lets a new source be set from any state, and the surface kept by a surface task is
        // attached to the new source.
        player.reset();
        player.setDataSource(url);
        if (surface != null) {
            player.setSurface(surface);
        }
        state = STATE_PREPARING;
        player.prepareAsync();
        // The timer runs on the media thread and reports 312 only if preparation is still pending
        // when it fires.
        handler.postDelayed(prepareTimeout, PREPARE_TIMEOUT);
    }

    /** Seeks to msec once prepared, then plays when play is set. */
    public void seekTo(final boolean play, final long msec, final boolean closest) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    // SEEK_CLOSEST needs API 26; older devices use the int overload, so msec is
                    // cast to int.
                    if (closest && Build.VERSION.SDK_INT >= 26) {
                        player.seekTo(msec, MediaPlayer.SEEK_CLOSEST);
                    } else {
                        player.seekTo((int) msec);
                    }
                } catch (IllegalStateException e) {
                    callback.sendEmptyMessage(308);
                    return;
                }
                if (play && !paused) {
                    // Called directly because the task already runs on the media thread; start
                    // still happens only from prepared or paused.
                    onCommand(100);
                }
            }
        };
        // Shares the lock with onPrepared, so a task is either posted now or queued before the
        // flush, never left in the list after it.
        synchronized (this) {
            if (state == STATE_PREPARED || state == STATE_STARTED || state == STATE_PAUSED) {
                post(task);
            } else {
                pendingTasks.add(task);
            }
        }
    }

    public void cancelTimers() {
        if (handler != null) {
            handler.removeCallbacks(prepareTimeout);
        }
    }

    public void forceRelease() {
        // The state is set first, so a timeout already due sees END and stays silent.
        state = STATE_END;
        cancelTimers();
        if (player != null) {
            player.release();
        }
        // quitSafely lets messages already due run and then stops the looper.
        thread.quitSafely();
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    public boolean isPrepared() {
        // Started and paused both imply that the player was prepared.
        return state == STATE_PREPARED || state == STATE_STARTED || state == STATE_PAUSED;
    }

    public boolean isStarted() {
        return state == STATE_STARTED;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        cancelTimers();
        synchronized (this) {
            state = STATE_PREPARED;
            callback.sendEmptyMessage(305);
            // Queued seeks go to the media thread in the order they were asked.
            for (Runnable task : pendingTasks) {
                post(task);
            }
            pendingTasks.clear();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Back to prepared so command 100 can start again, from the beginning.
        state = STATE_PREPARED;
        callback.sendEmptyMessage(302);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        cancelTimers();
        state = STATE_ERROR;
        callback.obtainMessage(303, what, extra).sendToTarget();
        // Returning true marks the error handled, so MediaPlayer does not follow it with
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        callback.obtainMessage(304, what, extra).sendToTarget();
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Width and height are not sent; the receiver can read them from getPlayer.
        callback.sendEmptyMessage(311);
    }
}
