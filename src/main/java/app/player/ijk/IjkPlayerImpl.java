package app.player.ijk;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.view.View;

import app.background.BackgroundHandler;
import app.player.InfoHudHolder;
import app.player.ReleasePlayersTask;
import app.sdk.api.VideoPlayer;

import com.melrivik.adlibrary.ijkplayer.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Wraps one IjkVideoView as a VideoPlayer and forwards its four player events to whichever
 * listener of each kind was set last; unset listeners are skipped.
 */
public class IjkPlayerImpl implements VideoPlayer, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener {

    public CompletionListener completionListener;
    public ErrorListener errorListener;
    public PreparedListener preparedListener;
    public IjkVideoView videoView;
    public InfoListener infoListener;

    @Override
    public View getView() {
        return videoView;
    }

    public IjkPlayerImpl(Context context) {
        videoView = new IjkVideoView(context);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
    }

    @Override
    public void stopPlayback() {
        IjkVideoView videoView = this.videoView;
        try {
            IMediaPlayer player = videoView.mediaPlayer;
            if (player != null) {
                // The array gives the task its own reference, so the field can be nulled at once
                // while stop and release run later on the background thread.
                IMediaPlayer[] players = {player};
                // stop and release the current player on the background thread
                ReleasePlayersTask task = new ReleasePlayersTask(videoView, players);
                BackgroundHandler.getHandler().post(task);
                videoView.mediaPlayer = null;
                InfoHudHolder infoHud = videoView.infoHud;
                if (infoHud != null) {
                    infoHud.setMediaPlayer(null);
                }
                videoView.currentState = 0;
                videoView.targetState = 0;
                ((AudioManager) videoView.appContext.getSystemService("audio")).abandonAudioFocus(null);
            }
        } catch (Exception e) {
            // Failures are only printed; stopPlayback() never throws an Exception.
            e.printStackTrace();
        }
    }

    @Override
    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    @Override
    public int getCurrentStatus() {
        return videoView.getCurrentStatue();
    }

    @Override
    public int getDuration() {
        return videoView.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        // With no error listener the error counts as handled; otherwise the listener decides.
        if (errorListener != null) {
            return errorListener.onError(i, i1);
        }
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        if (null != infoListener) {
            infoListener.onInfo(i, i1);
        }
        // Always false: the info listener cannot report an event as handled.
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
    }

    @Override
    public void pause() {
        videoView.pause();
    }

    @Override
    public void seekTo(int position) {
        videoView.seekTo(position);
    }

    @Override
    public void setKeepScreenOn(boolean keepScreenOn) {
        videoView.setKeepScreenOn(keepScreenOn);
    }

    @Override
    public void setOnCompletionListener(CompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnInfoListener(InfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnPreparedListener(PreparedListener listener) {
        preparedListener = listener;
    }


    @Override
    public void setVideoURI(Uri uri) {
        videoView.setVideoURI(uri);
    }

    @Override
    public void setVolume(float left, float right) {
        // Ignored when no player exists, e.g. after stopPlayback(); the volume is not remembered for a
        // later player.
        IMediaPlayer player = videoView.mediaPlayer;
        if (player != null) {
            player.setVolume(left, right);
        }
    }

    @Override
    public void start() {
        videoView.start();
    }

}
