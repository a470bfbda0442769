/*
 * Runnable that forwards a single onDownloadFinished call to the listener it was built with, once
 * per run.
 */
package app.download;

/** Runnable for finish state notification */
public final class FinishedRunnable implements Runnable {
  public final app.mediation.listener.DownloadStatusListener listener;

  public FinishedRunnable(app.mediation.listener.DownloadStatusListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.onDownloadFinished();
  }
}
