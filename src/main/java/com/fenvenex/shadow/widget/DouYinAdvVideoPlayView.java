/*
 * Creates the player the first time the view is attached with a video URL, adds the player's view
 * to fill this frame, and starts playback unless paused is set. Detaching pauses playback and
 * clears keep-screen-on without touching paused, so a reattach resumes a video that was playing.
 * Player callbacks become EventMessage objects carrying type, duration, position, a state number
 * and an audible flag, and are sent to eventDispatcher when one is set.
 */
package com.fenvenex.shadow.widget;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.FrameLayout;

import app.ad.TouchInfo;
import app.download.SdkCore;
import app.sdk.api.VideoPlayer;
import xm.video.playback.EventMessage;
import xm.video.playback.VideoEventDispatcher;

/**
 * Plays a draw video ad inside its material view. The player comes from the SDK's player factory
 * and starts once the view is attached; its start ("1", with the view's size), end ("7") and
 * failure ("33") go to the ad's event dispatcher.
 */
public class DouYinAdvVideoPlayView extends FrameLayout implements VideoPlayer.PreparedListener,
        VideoPlayer.CompletionListener, VideoPlayer.ErrorListener {
    /**
     * Must be set before the view is attached; an empty URL means no player is created.
     */
    public String videoUrl;
    public VideoEventDispatcher eventDispatcher;
    public VideoPlayer player;
    /**
     * Set only by pause2 and cleared by resume, so an explicit pause survives detach and reattach.
     */
    public boolean paused;

    public DouYinAdvVideoPlayView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The player is made once; attaching again only resumes it.
        if (player == null && !TextUtils.isEmpty(videoUrl)) {
            player = SdkCore.instance.imageLoader.createPlayer(getContext());
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            addView(player.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            player.setVideoURI(Uri.parse(videoUrl));
        }
        if (!paused) {
            resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (player != null) {
            player.pause();
            player.setKeepScreenOn(false);
        }
    }

    /**
     * Records the pause so that onAttachedToWindow will not restart playback on its own.
     */
    public void pause2() {
        paused = true;
        if (player != null) {
            player.pause();
            player.setKeepScreenOn(false);
        }
    }

    public void resume() {
        paused = false;
        if (player != null) {
            player.start();
            player.setKeepScreenOn(true);
        }
    }

    @Override
    public void onPrepared() {
        EventMessage message = event("1", 3);
        TouchInfo size = new TouchInfo();
        size.width = getWidth();
        size.height = getHeight();
        message.touchArea = size;
        dispatch(message);
    }

    @Override
    public void onCompletion() {
        player.setKeepScreenOn(false);
        dispatch(event("7", 6));
    }

    @Override
    public boolean onError(int what, int extra) {
        dispatch(event("33", 5));
        return true;
    }

    private EventMessage event(String type, int state) {
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Audible means the music stream volume is above zero; a missing AudioManager counts as
        // muted.
        boolean audible = audio != null && audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0;
        // Reads duration and position from player, so this must run only once the player exists,
        // as it does inside the player's own callbacks.
        return new EventMessage(type, player.getDuration(), player.getCurrentPosition(), state, audible);
    }

    private void dispatch(EventMessage message) {
        if (eventDispatcher != null) {
            eventDispatcher.dispatch(message);
        }
    }
}
