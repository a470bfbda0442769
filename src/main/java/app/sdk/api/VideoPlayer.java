/*
 * Abstracts a video player behind a View: set the source with setVideoURI, register listeners,
 * then start, pause, seek and stop, and query position, duration and status as ints. The error and
 * info listeners receive two int codes and return a boolean, while the prepared and completion
 * listeners take no arguments.
 */
package app.sdk.api;

import android.net.Uri;
import android.view.View;

public interface VideoPlayer {

    View getView();
    void stopPlayback();
    int getCurrentPosition();
    int getCurrentStatus();
    int getDuration();
    boolean isPlaying();
    void pause();
    void seekTo(int position);
    void setKeepScreenOn(boolean enable);
    void setOnCompletionListener(CompletionListener listener);
    void setOnErrorListener(ErrorListener listener);
    void setOnInfoListener(InfoListener listener);
    void setOnPreparedListener(PreparedListener listener);
    void setVideoURI(Uri uri);
    void setVolume(float left, float right);
    void start();

    public interface PreparedListener {
        void onPrepared();
    }

    public interface CompletionListener {
        void onCompletion();
    }

    public interface ErrorListener {
        boolean onError(int what, int extra);
    }

    public interface InfoListener {
        boolean onInfo(int what, int extra);
    }
}
