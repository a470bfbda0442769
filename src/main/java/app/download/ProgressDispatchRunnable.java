/*
 * Pairs a listener with a DownloadInfo2 and, when run, passes the info's percent to
 * onDownloadPaused; the percent is read at run time, not at construction.
 */
package app.download;

/** Runnable for dispatching progress */
public final class ProgressDispatchRunnable implements Runnable {
  public final app.mediation.listener.DownloadStatusListener listener;
  public final app.download.core.DownloadInfo2 info;

  public ProgressDispatchRunnable(app.mediation.listener.DownloadStatusListener listener, app.download.core.DownloadInfo2 info) {
    this.listener = listener;
    this.info = info;
  }

  @Override
  public void run() {
    listener.onDownloadPaused(info.getPercent());
  }
}
