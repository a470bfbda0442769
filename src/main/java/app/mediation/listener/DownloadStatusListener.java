/*
 * Five state callbacks; the downloading and paused ones carry the current progress percent.
 */
package app.mediation.listener;

/**
 * 广告下载状态回调（按钮文字、进度），由 app.download 的状态 Runnable 在主线程调用。
 */
public interface DownloadStatusListener {

    void onIdle();

    void onDownloading(int percent);

    void onDownloadPaused(int percent);

    void onDownloadFinished();

    void onInstalled();
}
