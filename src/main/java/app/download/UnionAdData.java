/*
 * Holds one ad's parsed fields and also serves as the DownloadTask for its APK. The static helpers
 * turn JSON arrays and objects into URL arrays and tracking maps and replace macros in URLs, and
 * parseImages fills images from the ad object. The download engine drives the instance through its
 * callbacks. These store the latest DownloadInfo2 in info and update the running, finished, failed
 * and paused flags and the progress. They then hand the event to an AdHelperKt function or post
 * listener runnables to the main thread through SdkCore. The getters map the ad's fields onto
 * DownloadTask's accessors, and several of them return fields whose names differ from the
 * accessor's.
 */
package app.download;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.ad.ImageInfo;
import app.ad.TouchInfo;
import app.ad.helper.AdHelperKt;
import app.download.core.DownloadInfo2;
import xm.video.playback.EventMessage;
import xm.video.playback.PlaybackStats;

/**
 * An ad of the own ad server (union API), as parseSplashResponse reads it, with the download of
 * its APK.
 */
public class UnionAdData extends DownloadTask {
    public long fetchTime;
    public String advId;
    public String requestId;
    public int adStyle;
    public String title;
    public String description;
    public String iconUrl;
    public String packageName;
    public String appName;
    public String downloadUrl;
    /**
     * The landing page.
     */
    public String url;
    public String deepLink;
    public String videoUrl;
    /**
     * Kept as text; getSpeed parses it and reports 0 when it is missing or not a number.
     */
    public String rating;
    public int commentCount;
    public String template;
    public String forceClose;
    public String cornerMark;
    /**
     * Either this or marketDownload makes isDownload, and so isInstalled, true, while only this
     * flag makes isPrior true.
     */
    public boolean directDownload;
    public boolean marketDownload;
    public boolean silentInstall;
    public boolean clientReport;
    public String reportUrl;
    public String clickId;
    public String[] showReports;
    public String[] clickReports;
    public String[] startDownloadReports;
    public String[] finishDownloadReports;
    public String[] startInstallReports;
    public String[] finishInstallReports;
    public String[] activeReports;
    /**
     * Has the shape parseTracking builds: event name to its URLs, with an empty list when the
     * event had no usable value.
     */
    public Map<String, List<String>> trackingEvents;
    /**
     * Has the same shape as trackingEvents; parseExtraTracking yields null for an ad without an
     * extratracking object.
     */
    public Map<String, List<String>> extraTracking;
    /**
     * Final, so the map itself stays the same for the object's life and only its entries change.
     */
    public final Map<String, Boolean> reportedEvents = new HashMap<>();
    /**
     * Starts empty rather than null, and parseImages leaves it as it is when the ad has no image
     * array.
     */
    public List<ImageInfo> images = new ArrayList<>();
    public MaterialInfo materialInfo;
    public TouchInfo touchInfo;
    /**
     * A percentage: onFinish sets it to 100 and getDownloadedBytes divides by 100.
     */
    public int progress;
    /**
     * An int, so sizes are limited to the int range; getTotalBytes only widens it, and setProgress
     * sets it together with progress.
     */
    public int totalBytes;
    public long startTime;
    public int errorCode;
    public String filePath;
    /**
     * The latest DownloadInfo2 passed to a callback; it stays null until one that carries an info
     * runs, and onError substitutes an empty one in that case.
     */
    public DownloadInfo2 info;
    public PlaybackStats playbackStats;
    public EventMessage eventMessage;
    /**
     * State flags: isPending is true only while all four are false and progress is 0.
     */
    public boolean running;
    public boolean finished;
    public boolean failed;
    public boolean cancelled;
    public int ceffect;

    public static class MaterialInfo {
        public String type;
        public String id;

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * A null array gives null rather than an empty array. Each element goes through optString, so
     * non-string values arrive as their text and the result has the array's length.
     */
    public static String[] parseUrls(JSONArray array) {
        if (array == null) {
            return null;
        }
        String[] urls = new String[array.length()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = array.optString(i);
        }
        return urls;
    }

    /**
     * Tracking URLs by event name: {"name": ["url", ...], ...}.
     */
    public static Map<String, List<String>> parseTracking(JSONObject json) {
        // A null object gives null, not an empty map.
        if (json == null) {
            return null;
        }
        Map<String, List<String>> events = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Each key is handled on its own: an array contributes every element, a non-empty
            // scalar becomes a one-element list, and anything else still maps the key to an empty
            // list. For {"show":["a","b"],"click":"c","x":""} the result is show=[a,b], click=[c],
            // x=[].
            JSONArray array = json.optJSONArray(key);
            List<String> urls = new ArrayList<>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    urls.add(array.optString(i));
                }
            } else if (!TextUtils.isEmpty(json.optString(key))) {
                urls.add(json.optString(key));
            }
            events.put(key, urls);
        }
        return events;
    }

    public static Map<String, List<String>> parseExtraTracking(JSONObject ad) {
        // ad must not be null. A missing or non-object extratracking value makes optJSONObject
        // return null, and so the result is null.
        return parseTracking(ad.optJSONObject("extratracking"));
    }

    /**
     * Returns a new array and leaves urls unchanged. Every occurrence of macro is replaced
     * literally, null entries stay null, and a null value erases the macro. For
     * ["x?c=__C__&d=__C__"] with macro __C__ and value "7", the result is ["x?c=7&d=7"].
     */
    public static String[] replaceMacro(String[] urls, String macro, String value) {
        if (urls == null) {
            return null;
        }
        String[] replaced = new String[urls.length];
        for (int i = 0; i < urls.length; i++) {
            replaced[i] = urls[i] == null ? null : urls[i].replace(macro, value == null ? "" : value);
        }
        return replaced;
    }

    /**
     * Prefers imgurls and falls back to imagesinfo; when neither key holds an array, the current
     * images list is kept.
     */
    public void parseImages(JSONObject ad) {
        JSONArray array = ad.optJSONArray("imgurls");
        if (array == null) {
            array = ad.optJSONArray("imagesinfo");
        }
        if (array == null) {
            return;
        }
        // A fresh list, so images from an earlier call are dropped and a list a caller already got
        // from getActions is not changed.
        images = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject image = array.optJSONObject(i);
            // An object element is parsed by ImageInfo.fromJson, and any other element is taken as
            // a plain URL string.
            images.add(image != null ? ImageInfo.fromJson(image) : new ImageInfo(array.optString(i)));
        }
    }

    /**
     * Returns the array itself, not a copy, so changes made by the caller reach showReports.
     */
    public String[] getShowUrls() {
        return showReports;
    }

    public boolean isDownload() {
        return directDownload || marketDownload;
    }

    public void setCeffect(int ceffect) {
        this.ceffect = ceffect;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getSubtitle() {
        return description;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public void setName(String name) {
        appName = name;
    }

    /**
     * The download's key: its URL, under which DownloadManager keeps the running download.
     */
    @Override
    public String getAppName() {
        return getUrl();
    }

    @Override
    public String getUrl() {
        return downloadUrl;
    }

    @Override
    public TouchInfo getStatus() {
        return touchInfo;
    }

    @Override
    public void setStatus(TouchInfo status) {
        touchInfo = status;
    }

    @Override
    public int getDownloadedBytes() {
        // Widening to long before multiplying keeps the product from overflowing. For example,
        // totalBytes 2,000,000,000 at progress 50 gives 100,000,000,000 / 100 = 1,000,000,000,
        // where int arithmetic would wrap.
        return (int) ((long) totalBytes * progress / 100);
    }

    @Override
    public long getTotalBytes() {
        return totalBytes;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public boolean isSilent() {
        return silentInstall;
    }

    @Override
    public boolean isPending() {
        // Once progress is above 0, the task is no longer pending even if none of the flags is
        // set.
        return !running && !finished && !failed && !cancelled && progress == 0;
    }

    @Override
    public void setProgress(int progress, int total) {
        this.progress = progress;
        this.totalBytes = total;
    }

    @Override
    public boolean isPrior() {
        return directDownload;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public String getAppId() {
        return advId;
    }

    @Override
    public String getCategory() {
        return template;
    }

    @Override
    public String getMimeType() {
        return "application/vnd.android.package-archive";
    }

    @Override
    public double getSpeed() {
        try {
            // Double.parseDouble throws on null as well as on malformed text, and both land in the
            // catch, so "4.5" gives 4.5 while null or "n/a" gives 0.
            return Double.parseDouble(rating);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public String getSize() {
        // The decimal text of totalBytes, which is "0" until setProgress has run.
        return String.valueOf(totalBytes);
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Where the APK is kept: the file SdkCore names after the download URL.
     */
    @Override
    public String getAppKey() {
        return SdkCore.instance.buildApkPath(getUrl());
    }

    @Override
    public String getExtra() {
        return requestId;
    }

    @Override
    public String getDeepLink() {
        return deepLink;
    }

    @Override
    public String getLandingPage() {
        return url;
    }

    @Override
    public List<ImageInfo> getActions() {
        return images;
    }

    /**
     * A download ad: it carries an APK to download.
     */
    @Override
    public boolean isInstalled() {
        return isDownload();
    }

    /**
     * The download started.
     */
    @Override
    public void setInfo(DownloadInfo2 info) {
        // Stored before the notification, so a later onError passes this info along instead of an
        // empty one.
        this.info = info;
        AdHelperKt.notifyDownloadStarted(this, info);
    }

    @Override
    public void setCallback(PlaybackStats stats) {
        playbackStats = stats;
    }

    @Override
    public void setListener(EventMessage message) {
        eventMessage = message;
    }

    /**
     * The download was cancelled.
     */
    @Override
    public void onStart(DownloadInfo2 info) {
        this.info = info;
        AdHelperKt.notifyDownloadCanceled(this);
    }

    @Override
    public void onPrepare(PlaybackStats stats) {
        playbackStats = stats;
    }

    /**
     * The app was installed.
     */
    @Override
    public void onFinish() {
        running = false;
        finished = true;
        progress = 100;
        AdHelperKt.notifyInstalled(this);
    }

    /**
     * The download failed.
     */
    @Override
    public void onError(int errCode) {
        running = false;
        failed = true;
        errorCode = errCode;
        // An empty DownloadInfo2 is used when no callback stored info, so the notify call never
        // receives null.
        AdHelperKt.notifyDownloadFailed(this, info == null ? new DownloadInfo2() : info);
    }

    /**
     * The APK is downloaded and checked; the download's mimeType holds its package name.
     */
    @Override
    public void onResume(DownloadInfo2 info) {
        this.info = info;
        // info must not be null here, and packageName is overwritten even if the ad already
        // supplied one.
        packageName = info.mimeType;
        AdHelperKt.cacheAdEntity(this, info);
    }

    @Override
    public void onRetry(PlaybackStats stats) {
        // errorCode keeps the last failure's code after a retry.
        failed = false;
        running = true;
    }

    /**
     * The package name read from the downloaded APK.
     */
    @Override
    public void onCancel(String packageName) {
        this.packageName = packageName;
    }

    /**
     * The app is installed: the bound buttons show it.
     */
    @Override
    public void onIdle() {
        // Each listener is optional. The primary and the backup listener get different runnables,
        // and both run on the main thread.
        if (getListener() != null) {
            SdkCore.instance.executeOnMainThread(new InstalledNotifyRunnable(getListener()));
        }
        if (getBackupListener() != null) {
            SdkCore.instance.executeOnMainThread(new InstalledCallbackRunnable(getBackupListener()));
        }
    }

    /**
     * The APK is already downloaded: the bound buttons offer to install it.
     */
    @Override
    public void onInstall(DownloadInfo2 info) {
        this.info = info;
        // info must not be null here; from this point getFilePath returns the path taken from it.
        filePath = info.path;
        if (getListener() != null) {
            SdkCore.instance.executeOnMainThread(new FinishedNotifyRunnable(getListener()));
        }
        if (getBackupListener() != null) {
            SdkCore.instance.executeOnMainThread(new FinishedHookRunnable(getBackupListener()));
        }
    }

    @Override
    public void onInstalled(PlaybackStats stats) {
        // installed is an inherited field and is set here without any notification; onFinish is
        // the method that notifies.
        installed = true;
    }

    /**
     * The download's progress.
     */
    @Override
    public void onDownloadStart(DownloadInfo2 info) {
        this.info = info;
        AdHelperKt.notifyProgress(this, info);
    }

    @Override
    public void onDownloadEnd(PlaybackStats stats) {
        // Has onFinish's effects: the task is marked finished with progress 100, so
        // getDownloadedBytes then equals totalBytes.
        onFinish();
    }

    @Override
    public void onPlaybackStart(PlaybackStats stats) {
        playbackStats = stats;
    }

    @Override
    public void onPlaybackEnd(PlaybackStats stats) {
        playbackStats = stats;
    }

    @Override
    public void onPlaybackError(PlaybackStats stats) {
        playbackStats = stats;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void onDownloadResume(DownloadInfo2 info) {
        // Handled the same way as onResume, so this also overwrites packageName with
        // info.mimeType.
        onResume(info);
    }

    @Override
    public boolean isFailed() {
        return failed;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * The installer was started.
     */
    @Override
    public void start() {
        AdHelperKt.notifyEvent(6, this);
    }

    @Override
    public void pause() {
        // Unlike setPaused, this also clears running.
        paused = true;
        running = false;
    }

    /**
     * Neither installed nor downloaded: the bound buttons offer the download.
     */
    @Override
    public void cancel() {
        AdHelperKt.notifyDownloadPending(this);
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    /**
     * The app's name, as the download's notification and toasts show it.
     */
    @Override
    public String getFileName() {
        return appName;
    }
}
