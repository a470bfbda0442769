/*
 * Starts a download when the landing page's WebView requests one. When the activity's ad data
 * reports itself installed, that ad data is passed on as is. Otherwise a new FeedAdData is built
 * that carries only the page-supplied URL.
 */
package app.landing;

import android.webkit.DownloadListener;

import app.download.DownloadConfig;
import app.download.FeedAdData;
import app.download.SdkCore;

import com.fenvenex.xm.activity.XMLandingActivity;

// 下载开始监听器
public class LandingDownloadListener implements DownloadListener {
    public final XMLandingActivity activity;

    public LandingDownloadListener(XMLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (activity.adData.isInstalled()) {
            SdkCore.instance.startDownload(activity.adData);
            return;
        }
        // 非下载类广告时，用页面给出的下载地址构造新的下载数据
        FeedAdData data = new FeedAdData();
        // Guards against the new FeedAdData arriving without download info, so the URL can always
        // be set.
        if (data.downloadInfo == null) {
            data.downloadInfo = new DownloadConfig();
        }
        data.downloadInfo.downloadUrl = url;
        SdkCore.instance.startDownload(data);
    }
}
