package app.player;

import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Render target for a player: takes video size, aspect and rotation, and reports surface lifecycle
 * through RenderCallback.
 */
public interface VideoView {
    void setVideoSize(int width, int height);
    void setVideoSampleAspectRatio(int width, int height);
    void setVideoRotation(int degree);
    void setAspectRatio(int aspectRatio);
    View getView();
    boolean isSurfaceValid();//Surface有效

    void setRenderCallback(RenderCallback callback);
    void removeRenderCallback(RenderCallback callback);

    interface RenderCallback {
        void onSurfaceCreated(RenderHost host, int width, int height);
        void onSurfaceChanged(RenderHost host, int format, int width, int height);
        void onSurfaceDestroyed(RenderHost host);
    }
    /**
     * Binds an IMediaPlayer to the surface.
     */
    interface RenderHost {
        void attachMediaPlayer(IMediaPlayer mp);
        VideoView getRenderView();
    }

}
