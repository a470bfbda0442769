/*
 * Returns the wrapper to idle by dropping the prepare timer and queued seeks, and resets the
 * player only when it exists and is not released.
 */
package lib.core.ads.video.player;

public class ResetTask implements Runnable {
    public final MediaPlayerWrapper wrapper;

    public ResetTask(MediaPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.cancelTimers();
        wrapper.pendingTasks.clear();
        if (wrapper.player != null && wrapper.state != MediaPlayerWrapper.STATE_END) {
            wrapper.player.reset();
            wrapper.state = MediaPlayerWrapper.STATE_IDLE;
        }
    }
}
