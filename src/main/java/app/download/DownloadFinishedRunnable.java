/*
 * Wraps a DownloadStatusListener so its onDownloadFinished callback can be handed on as a
 * Runnable; each run calls it once.
 */
package app.download;

/** Runnable for download finished notification */
public final class DownloadFinishedRunnable implements Runnable {
  public final app.mediation.listener.DownloadStatusListener listener;

  public DownloadFinishedRunnable(app.mediation.listener.DownloadStatusListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.onDownloadFinished();
  }
}
