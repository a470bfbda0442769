/*
 * Runs after a delay once a roll request is issued. It posts RollTimeoutNotifier to the front of
 * the main queue only if this call is the one that consumes the shared bid flag and a listener
 * exists.
 */
package ad.cache;

import app.sdk.api.AppEnvironmentWrapper;

/**
 * 用于超时检测
 */
public class RollTimeoutCheck implements Runnable {

    public final AdLoader2 state;

    public RollTimeoutCheck(AdLoader2 adLoader) {
        this.state = adLoader;
    }

    @Override
    public void run() {
        AdLoader2 loader = this.state;
        // 超时只应该通知一次
        if (loader.bidFlag.consumed.compareAndSet(false, true) && loader.listener != null) {
            AppEnvironmentWrapper.defaultInstance.getMainHandler().postAtFrontOfQueue(new RollTimeoutNotifier(loader));
        }
    }
}
