// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer (not served; its decoder is native): reads the
// data source's MP4 header for the duration and plays on the looper's clock, so progress, completion and errors follow
// the file it is given.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Imitates the player without decoding anything. prepareAsync reads the whole source on a worker
 * thread and takes the duration from the first MP4 "mvhd" box. Playback is only a timer on the
 * handler's looper that fires completion once the remaining time has passed.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler handler;
    private Uri uri;
    private Context context;
    private long duration;
    private long position;
    private long startedAt = -1;
    private boolean released;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = duration;
            startedAt = -1;
            if (completionListener != null) {
                completionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    public IjkMediaPlayer() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    /**
     * The surface is ignored, whereas the real player renders video frames to it.
     */
    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void prepareAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long found;
                try {
                    found = readDuration(open());
                } catch (Exception e) {
                    found = -1;
                }
                final long result = found;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (released) {
                            return;
                        }
                        if (result <= 0) {
                            if (errorListener != null) {
                                errorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN,
                                        result == 0 ? MEDIA_ERROR_UNSUPPORTED : MEDIA_ERROR_IO);
                            }
                            return;
                        }
                        duration = result;
                        if (preparedListener != null) {
                            preparedListener.onPrepared(IjkMediaPlayer.this);
                        }
                    }
                });
            }
        }, "ijk-prepare").start();
    }

    private InputStream open() throws Exception {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return new URL(uri.toString()).openStream();
        }
        return context.getContentResolver().openInputStream(uri);
    }

    /** The movie header's duration in milliseconds; 0 when the stream holds no "mvhd" box. */
    static long readDuration(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        byte[] b = out.toByteArray();
        for (int i = 0; i + 4 < b.length; i++) {
            if (b[i] == 'm' && b[i + 1] == 'v' && b[i + 2] == 'h' && b[i + 3] == 'd') {
                int at = i + 4;
                boolean wide = b[at] == 1;
                at += wide ? 20 : 12;
                long timescale = number(b, at, 4);
                long units = number(b, at + 4, wide ? 8 : 4);
                return timescale == 0 ? 0 : units * 1000 / timescale;
            }
        }
        return 0;
    }

    private static long number(byte[] b, int at, int size) {
        long value = 0;
        for (int i = 0; i < size; i++) {
            value = (value << 8) | (b[at + i] & 0xff);
        }
        return value;
    }

    @Override
    public void start() {
        if (duration <= 0 || startedAt >= 0) {
            return;
        }
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(completion, duration - position);
    }

    @Override
    public void pause() {
        if (startedAt >= 0) {
            position = getCurrentPosition();
            startedAt = -1;
            handler.removeCallbacks(completion);
        }
    }

    @Override
    public void stop() {
        pause();
        position = 0;
    }

    @Override
    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void seekTo(long msec) {
        boolean playing = isPlaying();
        pause();
        position = Math.max(0, Math.min(msec, duration));
        if (playing) {
            start();
        }
    }

    @Override
    public long getCurrentPosition() {
        if (startedAt < 0) {
            return position;
        }
        return Math.min(duration, position + SystemClock.uptimeMillis() - startedAt);
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public boolean isPlaying() {
        return startedAt >= 0;
    }

    /**
     * Volume is ignored, whereas the real player applies it to audio output.
     */
    @Override
    public void setVolume(float left, float right) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    /**
     * The listener is stored but never called here, whereas the real player reports info events
     * through it.
     */
    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }
}
