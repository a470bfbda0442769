package app.download;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import xm.video.playback.BidInfo;

/**
 * An ad of the own ad server's DSP, as parseAdResponse reads it.
 */
public class FeedAdData extends UnionAdData {
    /** Buffering figures of the ad's video, kept by the reward video page. */
    public xm.video.playback.PlayStats playStats;
    public String uniqueId;
    public String source;
    public String landingPageUrl;
    public DownloadConfig downloadInfo;
    public VideoAdConfig videoInfo;
    public String ocpaCallback;
    public int showTime;
    public int cacheTime;
    public boolean downloadOptimized;
    public AppInfo downloadOptInfo;
    public String webCallbackParams;
    public String webCallbackUrl;
    public String priceTag;
    public BidInfo bidInfo;
    /**
     * The ad's tracking goes out on every report, not only the first.
     */
    public boolean reportDirectly;
    public int clickType;
    public List<String> showReports;
    public List<String> clickReports;
    public List<String> deepLinkReports;
    public List<String> loadReports;
    /**
     * Sent when the ad leaves the cache without having been shown.
     */
    public List<String> unexposedReports;

    public static List<String> parseStringList(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }

    public void parseTrackingEvents(JSONObject json) {
        trackingEvents = parseTracking(json);
    }

    /**
     * The ad's own key: its unexposed-URL entry is kept under it.
     */
    @Override
    public String getSubtitle() {
        return uniqueId;
    }

    @Override
    public String getLandingPage() {
        return landingPageUrl;
    }

    @Override
    public String getUrl() {
        return downloadInfo != null ? downloadInfo.downloadUrl : downloadUrl;
    }

    @Override
    public String getFileName() {
        return downloadInfo != null ? downloadInfo.appName : appName;
    }

    @Override
    public String[] getShowUrls() {
        return showReports == null ? null : showReports.toArray(new String[0]);
    }

    /**
     * The ad's corner badge image.
     */
    public String getLogoUrl() {
        return cornerMark;
    }

    public double getScore() {
        return getSpeed();
    }

    public boolean isDownloadable() {
        return isDownload();
    }

    public void setDownloadListener(app.mediation.listener.DownloadStatusListener listener) {
        bindListener(listener);
    }

    /**
     * A download ad: it carries an APK to download.
     */
    @Override
    public boolean isDownload() {
        return downloadInfo != null && downloadInfo.downloadUrl != null && !downloadInfo.downloadUrl.isEmpty();
    }

    // A video ad answers the reward video page's reads from its videoinfo: the video, its style
    // (template), icon, close delay, rating and comment count; the cover's title and text.

    @Override
    public String getCategory() {
        return videoInfo != null ? videoInfo.videoUrl : super.getCategory();
    }

    @Override
    public String getIconUrl() {
        return videoInfo != null ? videoInfo.template : super.getIconUrl();
    }

    @Override
    public String getDeepLink() {
        return videoInfo != null ? videoInfo.iconUrl : super.getDeepLink();
    }

    @Override
    public long getStartTime() {
        return videoInfo != null ? videoInfo.getDelayCloseMillis() : super.getStartTime();
    }

    @Override
    public double getSpeed() {
        return videoInfo != null ? videoInfo.rating : super.getSpeed();
    }

    @Override
    public int getDownloadedBytes() {
        return videoInfo != null ? videoInfo.comments : super.getDownloadedBytes();
    }

    @Override
    public String getSize() {
        return videoInfo != null ? title : super.getSize();
    }

    @Override
    public String getAppId() {
        return videoInfo != null ? description : super.getAppId();
    }

    @Override
    public boolean isInstalled() {
        return videoInfo != null ? isDownload() : super.isInstalled();
    }

    /** A video ad that goes to its landing page instead of an end card. */
    @Override
    public boolean isFailed() {
        return videoInfo != null && videoInfo.goLandingPage;
    }
}
