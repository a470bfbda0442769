/*
 * Sets the ad's call-to-action button text from download callbacks. Each callback writes to
 * owner.renderer only when it is non-null. Paused and idle restore the label given at
 * construction, while finish and install set fixed texts. Progress updates are throttled with
 * lastPercent and lastTime, which persist between calls.
 */
package xm.video.playback;

import app.mediation.listener.DownloadStatusListener;

public class DownloadProgressListener implements DownloadStatusListener {
    public int lastPercent;
    public long lastTime;
    public final VideoAdController owner;
    public final String label;

    public DownloadProgressListener(VideoAdController owner, String label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public void onDownloadPaused(int percent) {
        if (owner.renderer != null) {
            owner.renderer.setButtonText(label);
        }
    }

    @Override
    public void onDownloading(int percent) {
        if (owner.renderer != null) {
            long current = System.currentTimeMillis();
            // An update is drawn only if it is 100, or if the percent changed and more than 100 ms
            // passed since the last drawn one. After 40 is drawn at t=1000, 41 at t=1050 is
            // dropped and 41 at t=1101 is drawn. Because lastPercent starts at 0, an initial 0 is
            // never drawn.
            if (percent != 100 && (percent == lastPercent || current - lastTime <= 100)) {
                return;
            }
            lastTime = current;
            lastPercent = percent;
            owner.renderer.setButtonText("下载中" + percent + "%");
        }
    }

    @Override
    public void onDownloadFinished() {
        if (owner.renderer != null) {
            owner.renderer.setButtonText("安装应用");
        }
    }

    @Override
    public void onIdle() {
        if (owner.renderer != null) {
            owner.renderer.setButtonText(label);
        }
    }

    @Override
    public void onInstalled() {
        if (owner.renderer != null) {
            owner.renderer.setButtonText("打开应用");
        }
    }
}
