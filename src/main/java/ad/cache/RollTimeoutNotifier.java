/*
 * Reports an AdException with code 4 and the message timeout to the loader's listener, which
 * RollTimeoutCheck checked for null before posting this.
 */
package ad.cache;

/**
 * 超时后通知加载失败
 */
public class RollTimeoutNotifier implements Runnable {

    public final AdLoader2 state;

    public RollTimeoutNotifier(AdLoader2 loader) {
        this.state = loader;
    }

    @Override
    public void run() {
        AdException error = new AdException(4, "timeout");
        state.listener.onError(error);
    }
}
