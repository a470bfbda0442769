/*
 * Runnable that fails the callback with code 10, video_max_num, once the daily video show cap is
 * reached.
 */
package ad.cache;

import app.ad.listener.LoadCallback;

public class VideoMaxNumTask implements Runnable {
    public final LoadCallback callback;

    public VideoMaxNumTask(AdLoader adLoader, LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AdException info = new AdException(10, "video_max_num");
        callback.onError(info);
    }
}
