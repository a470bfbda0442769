/*
 * Runnable that keeps a context, message and duration and shows them through ToastHelper.showToast
 * when run, so the call can be posted to a Handler.
 */
package app.ad.toast;

import android.content.Context;

public final class ShowToastTask implements Runnable {
    public final Context context;
    public final String message;
    public final int duration;

    public  ShowToastTask(Context context, String message, int duration) {
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        ToastHelper.showToast(context, message, duration);
    }
}
