/*
 * Callback contract for an ad's show, error, URL load, progress and completion events.
 */
package app.callback2;

public interface AdEventCallback {
    void onShow();

    void onError(int code, String msg);

    void onLoadUrl(String url);

    void onProgress(int progress);

    void onComplete();
}
