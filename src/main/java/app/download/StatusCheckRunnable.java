package app.download;

import android.os.SystemClock;

import app.ad.helper.AdHelperKt;
import app.sdk.api.AppEnvironmentWrapper;

/**
 * Runnable for status check
 */
public final class StatusCheckRunnable implements Runnable {
    public final DownloadTask task;

    public StatusCheckRunnable(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Event 24 is sent only while the app is in the foreground and at least 5000 ms of
        // elapsedRealtime have passed since it came there. Otherwise event 23 is sent.
        if (AppEnvironmentWrapper.defaultInstance.isAppForeground() && SystemClock.elapsedRealtime() -
                AppEnvironmentWrapper.defaultInstance.getStartTime() >= 5000) {
            AdHelperKt.notifyEvent(24, task);
        } else {
            AdHelperKt.notifyEvent(23, task);
        }
    }
}
