/*
 * Attaches a SurfaceView's holder as the player's display and keeps its surface so prepare can
 * reattach it to a later source.
 */
package lib.core.ads.video.player;

import android.view.SurfaceHolder;

public class SurfaceHolderTask implements Runnable {
    public final MediaPlayerWrapper wrapper;
    public final SurfaceHolder holder;

    public SurfaceHolderTask(MediaPlayerWrapper wrapper, SurfaceHolder holder) {
        this.wrapper = wrapper;
        this.holder = holder;
    }

    @Override
    public void run() {
        wrapper.surface = holder.getSurface();
        wrapper.player.setDisplay(holder);
    }
}
