/*
 * Holds a listener and, each time it runs, calls its onDownloadFinished; a null listener makes run
 * throw.
 */
package app.download;

/** Runnable for finished notification */
public final class FinishedNotifyRunnable implements Runnable {
  public final app.mediation.listener.DownloadStatusListener listener;

  public FinishedNotifyRunnable(app.mediation.listener.DownloadStatusListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.onDownloadFinished();
  }
}
