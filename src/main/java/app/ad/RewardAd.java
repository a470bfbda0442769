/*
 * Contract for a reward video ad: callers set its type, click level and download listener, read
 * its id and its DownloadTask (which may be null), then show it in an Activity with a listener for
 * playback events.
 */
package app.ad;

import android.app.Activity;

import androidx.annotation.Nullable;

import app.download.DownloadTask;
import app.mediation.listener.DownloadStatusListener;
import xm.video.playback.VideoEventDispatcher;

public interface RewardAd {
    /**
     * 判断下载类型
     * @return true-下载类型；false-跳转或其他类型
     */
    boolean isDownload();

    void setAdType(int adType);

    String getAdId();

    @Nullable
    DownloadTask getAbsAdvEntity();

    void setAdListener(DownloadStatusListener downloadStatusListener);

    void setCeffect(int ceffect);

    void show(Activity activity, VideoEventDispatcher.Listener onRewardVideoListener);
}
