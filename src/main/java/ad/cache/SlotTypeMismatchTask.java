/*
 * Runnable that fails the callback with code 8 when the requested ad type differs from the
 * configured slot type.
 */
package ad.cache;

import app.ad.listener.LoadCallback;

public class SlotTypeMismatchTask implements Runnable {
    public final LoadCallback callback;

    public SlotTypeMismatchTask(AdLoader adLoader, LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AdException info = new AdException(8, "发起广告的slottype和云控的slottype不一致");
        callback.onError(info);
    }
}
