/*
 * Implements every DownloadTask callback as a recorder for download-manager tests. Each state
 * query returns a fixed value. Each action and event appends a text label to calls, and callbacks
 * that carry a DownloadInfo2 also keep the latest one in info. Tests read calls in order to see
 * which events reached the ad and in what sequence, and read info for the last reported state. The
 * url serves as both the app name and the input from which the app key is built.
 */
package app.download;

import java.util.Collections;
import java.util.List;

import app.ad.TouchInfo;
import app.download.core.DownloadInfo2;
import xm.video.playback.EventMessage;
import xm.video.playback.PlaybackStats;

/** An ad entity for the download manager's tests: a download ad of one URL and package, recording each callback. */
class TestAd extends DownloadTask {
    final String url;
    final String pkg;
    /**
     * Each add is synchronized, but a test that iterates the list while other threads still add to
     * it must hold the list's own lock, as Collections.synchronizedList requires.
     */
    final List<String> calls = Collections.synchronizedList(new java.util.ArrayList<>());
    /**
     * Volatile, so a DownloadInfo2 stored on one thread is seen at once by a test reading on
     * another; it stays null until a callback with a non-null info arrives.
     */
    volatile DownloadInfo2 info;
    /**
     * Written only by setStatus and read by getStatus, so it is null until something sets it.
     */
    TouchInfo touch;

    TestAd(String url, String pkg) {
        this.url = url;
        this.pkg = pkg;
    }

    /**
     * Used by the callbacks that receive a DownloadInfo2: the label is always recorded, but a null
     * info leaves the earlier one in place, so info holds the most recent non-null report.
     */
    private void call(String name, DownloadInfo2 i) {
        calls.add(name);
        if (i != null) info = i;
    }

    @Override public String getPackageName() { return pkg; }
    @Override public void setName(String name) { calls.add("setName " + name); }
    @Override public String getAppName() { return url; }
    @Override public String getUrl() { return url; }
    @Override public TouchInfo getStatus() { return touch; }
    @Override public void setStatus(TouchInfo status) { touch = status; }
    @Override public int getDownloadedBytes() { return 0; }
    @Override public long getTotalBytes() { return 0; }
    @Override public int getProgress() { return 0; }
    @Override public boolean isSilent() { return false; }
    @Override public boolean isPending() { return false; }
    @Override public void setProgress(int progress, int total) { }
    @Override public boolean isPrior() { return false; }
    @Override public long getStartTime() { return 0; }
    @Override public String getAppId() { return null; }
    @Override public String getCategory() { return null; }
    @Override public String getMimeType() { return null; }
    @Override public double getSpeed() { return 0; }
    @Override public String getSize() { return null; }
    @Override public String getIconUrl() { return null; }
    /**
     * Computed from url by SdkCore.instance.buildApkPath on every call, so it always follows the
     * URL this ad was built with.
     */
    @Override public String getAppKey() { return SdkCore.instance.buildApkPath(url); }
    @Override public String getExtra() { return null; }
    @Override public String getDeepLink() { return null; }
    @Override public String getLandingPage() { return null; }
    @Override public List<app.ad.ImageInfo> getActions() { return null; }
    @Override public boolean isInstalled() { return true; }
    @Override public void setInfo(DownloadInfo2 i) { call("started", i); }
    @Override public void setCallback(PlaybackStats s) { }
    @Override public void setListener(EventMessage m) { }
    @Override public void onStart(DownloadInfo2 i) { call("cancelled", i); }
    @Override public void onPrepare(PlaybackStats s) { }
    @Override public void onFinish() { calls.add("installed"); }
    @Override public void onError(int errCode) { calls.add("failed"); }
    @Override public void onResume(DownloadInfo2 i) { call("downloaded", i); }
    @Override public void onRetry(PlaybackStats s) { }
    @Override public void onCancel(String packageName) { calls.add("package " + packageName); }
    @Override public void onIdle() { calls.add("idle"); }
    @Override public void onInstall(DownloadInfo2 i) { call("apk present", i); }
    @Override public void onInstalled(PlaybackStats s) { }
    /**
     * Reads i.getPercent() before call, so the label carries the percent, for example "progress
     * 40"; unlike the other info callbacks, this one needs a non-null info.
     */
    @Override public void onDownloadStart(DownloadInfo2 i) { call("progress " + i.getPercent(), i); }
    @Override public void onDownloadEnd(PlaybackStats s) { }
    @Override public void onPlaybackStart(PlaybackStats s) { }
    @Override public void onPlaybackEnd(PlaybackStats s) { }
    @Override public void onPlaybackError(PlaybackStats s) { }
    @Override public boolean isFinished() { return true; }
    @Override public void onDownloadResume(DownloadInfo2 i) { }
    @Override public boolean isFailed() { return false; }
    @Override public boolean isCancelled() { return false; }
    @Override public boolean isRunning() { return false; }
    @Override public boolean isPaused() { return false; }
    @Override public int getErrorCode() { return 0; }
    @Override public void start() { calls.add("install started"); }
    @Override public void pause() { calls.add("opened"); }
    @Override public void cancel() { calls.add("absent"); }
    @Override public void setPaused(boolean paused) { }
    @Override public String getFilePath() { return null; }
    @Override public String getFileName() { return "Sample App"; }
}
