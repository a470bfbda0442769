/*
 * Wraps a DownloadStatusListener so its onIdle callback can be queued and executed later as a
 * Runnable.
 */
package app.download;

/** Runnable for idle state notification */
public final class IdleRunnable implements Runnable {
  public final app.mediation.listener.DownloadStatusListener listener;

  public IdleRunnable(app.mediation.listener.DownloadStatusListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.onIdle();
  }
}
