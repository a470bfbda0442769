/*
 * Main-thread runnable that hands a queued ad to the result callback's caller and puts it back in
 * the given list if the caller does not consume it.
 */
package ad.cache;

import app.ad.listener.AdList;

public class WinTask implements Runnable {
    public final AdRequest.ResultCallback requestCallback;
    public final AdEntity ad;
    public final AdList listener;

    public WinTask(AdRequest.ResultCallback requestCallback, AdEntity ad, AdList listener) {
        this.requestCallback = requestCallback;
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void run() {
        AdEntity polledAd = this.ad;
        // Relies on AdRequest posting this task only when the caller callback is set.
        boolean consumed = requestCallback.callback.onSuccess(polledAd);
        if (!consumed) {
            if (listener != null) {
                listener.offer(polledAd);
            }
        }
    }
}
