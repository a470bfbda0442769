/*
 * Combines an IjkMediaPlayer and a child TextureView into one view that plays a single URI.
 * setVideoURI releases any previous player and builds a new one. It wires the player's callbacks
 * to update currentState and forward to the listeners set through the setters, then starts
 * asynchronous preparing. currentState tracks what the player is in, and targetState tracks what
 * the caller last asked for. The prepared callback reconciles the two. The texture's surface
 * appears independently of the player, so whichever of the two arrives second attaches the
 * surface.
 */
package com.melrivik.adlibrary.ijkplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import app.player.InfoHudHolder;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays one video through an ijkplayer IMediaPlayer rendered on a TextureView. Start, pause and seek
 * asked for before the player is prepared are kept as the target state and applied on prepare.
 */
public class IjkVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {
    /**
     * The states are listed in the order a normal run passes through them. Only PREPARED, PLAYING,
     * PAUSED and PLAYBACK_COMPLETED let calls reach the player, as decided by isInPlaybackState.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    public IMediaPlayer mediaPlayer;
    public InfoHudHolder infoHud;
    public int currentState = STATE_IDLE;
    public int targetState = STATE_IDLE;
    public Context appContext;
    public Uri uri;
    /**
     * Holds a seek in milliseconds that was asked for before preparing finished. 0 means no seek
     * is pending, so a pending seek to position 0 is not replayed.
     */
    public int seekWhenPrepared;
    /**
     * Kept from the texture so that a player created later can be given the surface at once.
     */
    public Surface surface;

    public IMediaPlayer.OnPreparedListener onPreparedListener;
    public IMediaPlayer.OnCompletionListener onCompletionListener;
    public IMediaPlayer.OnErrorListener onErrorListener;
    public IMediaPlayer.OnInfoListener onInfoListener;

    public IjkVideoView(Context context) {
        super(context);
        // The application context is used for audio focus and the data source, so the activity
        // context is not passed on.
        appContext = context.getApplicationContext();
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        seekWhenPrepared = 0;
        openVideo();
    }

    private void openVideo() {
        if (uri == null) {
            return;
        }
        if (mediaPlayer != null) {
            // Only one player is live at a time; the previous one is released before its
            // replacement is built.
            mediaPlayer.release();
        }
        ((AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE))
                .requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        final IMediaPlayer player = new IjkMediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // The state is set before the listener and the deferred seek and start run, so
                // isInPlaybackState is already true for them. For example, seekTo(5000) and
                // start() called while preparing leave seekWhenPrepared at 5000 and targetState at
                // PLAYING. Here seekTo reaches the player and clears seekWhenPrepared, and then
                // start() begins playback.
                currentState = STATE_PREPARED;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
                if (seekWhenPrepared != 0) {
                    seekTo(seekWhenPrepared);
                }
                if (targetState == STATE_PLAYING) {
                    start();
                }
            }
        });
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                currentState = STATE_PLAYBACK_COMPLETED;
                targetState = STATE_PLAYBACK_COMPLETED;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                currentState = STATE_ERROR;
                targetState = STATE_ERROR;
                // The error counts as handled only when the caller's listener returns true.
                return onErrorListener != null && onErrorListener.onError(mp, what, extra);
            }
        });
        player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
            }
        });
        player.setDataSource(appContext, uri);
        // If the texture is already available, its surface is attached now; otherwise
        // onSurfaceTextureAvailable attaches it later.
        if (surface != null) {
            player.setSurface(surface);
        }
        if (infoHud != null) {
            infoHud.setMediaPlayer(player);
        }
        player.prepareAsync();
        // isInPlaybackState stays false from here until onPrepared moves the state to PREPARED.
        currentState = STATE_PREPARING;
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        // The request is recorded even when the player cannot start yet, so onPrepared starts
        // playback later.
        targetState = STATE_PLAYING;
    }

    public void pause() {
        // Before preparing finishes, only targetState changes, which keeps onPrepared from
        // starting playback.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        // Returns -1 while no duration is known; getCurrentPosition returns 0 in the same case.
        return isInPlaybackState() ? (int) mediaPlayer.getDuration() : -1;
    }

    public int getCurrentStatue() {
        return currentState;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player is detached before the surface is released. Returning true lets the
        // TextureView release the SurfaceTexture itself.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
        }
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
