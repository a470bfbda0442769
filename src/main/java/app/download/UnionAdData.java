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
    public String rating;
    public int commentCount;
    public String template;
    public String forceClose;
    public String cornerMark;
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
    public Map<String, List<String>> trackingEvents;
    public Map<String, List<String>> extraTracking;
    public final Map<String, Boolean> reportedEvents = new HashMap<>();
    public List<ImageInfo> images = new ArrayList<>();
    public MaterialInfo materialInfo;
    public TouchInfo touchInfo;
    public int progress;
    public int totalBytes;
    public long startTime;
    public int errorCode;
    public String filePath;
    public DownloadInfo2 info;
    public PlaybackStats playbackStats;
    public EventMessage eventMessage;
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
        if (json == null) {
            return null;
        }
        Map<String, List<String>> events = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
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
        return parseTracking(ad.optJSONObject("extratracking"));
    }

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

    public void parseImages(JSONObject ad) {
        JSONArray array = ad.optJSONArray("imgurls");
        if (array == null) {
            array = ad.optJSONArray("imagesinfo");
        }
        if (array == null) {
            return;
        }
        images = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject image = array.optJSONObject(i);
            images.add(image != null ? ImageInfo.fromJson(image) : new ImageInfo(array.optString(i)));
        }
    }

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

    @Override
    public String getAppName() {
        return appName;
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
        return totalBytes * progress / 100;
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
            return Double.parseDouble(rating);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public String getSize() {
        return String.valueOf(totalBytes);
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String getAppKey() {
        return advId;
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

    @Override
    public boolean isInstalled() {
        return installed;
    }

    @Override
    public void setInfo(DownloadInfo2 info) {
        this.info = info;
    }

    @Override
    public void setCallback(PlaybackStats stats) {
        playbackStats = stats;
    }

    @Override
    public void setListener(EventMessage message) {
        eventMessage = message;
    }

    @Override
    public void onStart(DownloadInfo2 info) {
        this.info = info;
        running = true;
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPrepare(PlaybackStats stats) {
        playbackStats = stats;
    }

    @Override
    public void onFinish() {
        running = false;
        finished = true;
        progress = 100;
    }

    @Override
    public void onError(int errCode) {
        running = false;
        failed = true;
        errorCode = errCode;
    }

    @Override
    public void onResume(DownloadInfo2 info) {
        this.info = info;
        running = true;
        paused = false;
    }

    @Override
    public void onRetry(PlaybackStats stats) {
        failed = false;
        running = true;
    }

    @Override
    public void onCancel(String reason) {
        running = false;
        cancelled = true;
    }

    @Override
    public void onIdle() {
        running = false;
    }

    @Override
    public void onInstall(DownloadInfo2 info) {
        this.info = info;
        if (info != null) {
            filePath = info.path;
        }
    }

    @Override
    public void onInstalled(PlaybackStats stats) {
        installed = true;
    }

    @Override
    public void onDownloadStart(DownloadInfo2 info) {
        onStart(info);
    }

    @Override
    public void onDownloadEnd(PlaybackStats stats) {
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

    @Override
    public void start() {
        running = true;
        paused = false;
    }

    @Override
    public void pause() {
        paused = true;
        running = false;
    }

    @Override
    public void cancel() {
        onCancel(null);
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public String getFileName() {
        return TextUtils.isEmpty(packageName) ? advId + ".apk" : packageName + ".apk";
    }
}
