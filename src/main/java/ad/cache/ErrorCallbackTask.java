/*
 * Runnable that delivers a stored code and message, as an AdException, to the caller callback held
 * by a result callback.
 */
package ad.cache;

public class ErrorCallbackTask implements Runnable {
    public final AdRequest.ResultCallback callback;

    public final int code;
    public final String message;

    public ErrorCallbackTask(AdRequest.ResultCallback callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // Nothing is delivered when the result callback has no caller callback.
        if (callback.callback != null) {
            AdException ex = new AdException(code, message);
            callback.callback.onError(ex);
        }
    }
}
