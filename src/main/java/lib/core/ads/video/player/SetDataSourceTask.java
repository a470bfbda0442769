/*
 * Prepares the wrapper for the source's url; any exception while setting the source marks the
 * wrapper in error and reports 303 with 1 and -1004, shaped like a player error.
 */
package lib.core.ads.video.player;

import lib.core.ads.video.source.VideoSource;

public class SetDataSourceTask implements Runnable {
    public final MediaPlayerWrapper wrapper;
    public final VideoSource source;

    public SetDataSourceTask(MediaPlayerWrapper wrapper, VideoSource source) {
        this.wrapper = wrapper;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            wrapper.prepare(source.url);
        } catch (Exception e) {
            wrapper.state = MediaPlayerWrapper.STATE_ERROR;
            wrapper.callback.obtainMessage(303, 1, -1004).sendToTarget();
        }
    }
}
