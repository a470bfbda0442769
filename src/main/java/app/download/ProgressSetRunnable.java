/*
 * Holds a listener and a DownloadInfo2; each run forwards the info's percent at that moment to
 * onDownloading.
 */
package app.download;

/** Runnable for setting progress */
public final class ProgressSetRunnable implements Runnable {
  public final app.mediation.listener.DownloadStatusListener listener;
  public final app.download.core.DownloadInfo2 info;

  public ProgressSetRunnable(app.mediation.listener.DownloadStatusListener listener, app.download.core.DownloadInfo2 info) {
    this.listener = listener;
    this.info = info;
  }

  @Override
  public void run() {
    listener.onDownloading(info.getPercent());
  }
}
