/*
 * Wraps a TextureView's SurfaceTexture in a new Surface, gives it to the player and keeps it in
 * the wrapper so prepare reattaches it after a reset.
 */
package lib.core.ads.video.player;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class SurfaceTextureTask implements Runnable {
    public final MediaPlayerWrapper wrapper;
    public final SurfaceTexture texture;

    public SurfaceTextureTask(MediaPlayerWrapper wrapper, SurfaceTexture texture) {
        this.wrapper = wrapper;
        this.texture = texture;
    }

    @Override
    public void run() {
        wrapper.surface = new Surface(texture);
        wrapper.player.setSurface(wrapper.surface);
    }
}
