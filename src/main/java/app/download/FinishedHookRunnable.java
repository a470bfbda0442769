/*
 * Wraps one DownloadStatusListener so onDownloadFinished can be run as a Runnable; the listener
 * must be non-null, since run calls it unchecked.
 */
package app.download;

/** Runnable for handling finished callback */
public final class FinishedHookRunnable implements Runnable {
  public final app.mediation.listener.DownloadStatusListener listener;

  public FinishedHookRunnable(app.mediation.listener.DownloadStatusListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.onDownloadFinished();
  }
}
