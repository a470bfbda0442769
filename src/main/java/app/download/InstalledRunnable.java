/*
 * Wraps a DownloadStatusListener so its onInstalled callback can be queued and executed later as a
 * Runnable.
 */
package app.download;

/** Runnable for installation notification */
public final class InstalledRunnable implements Runnable {
  public final app.mediation.listener.DownloadStatusListener listener;

  public InstalledRunnable(app.mediation.listener.DownloadStatusListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.onInstalled();
  }
}
