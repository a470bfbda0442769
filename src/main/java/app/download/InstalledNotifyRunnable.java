/*
 * Lets an onInstalled call on a stored listener be posted as a Runnable; run uses the listener
 * without a null check.
 */
package app.download;

/** Runnable for installed notification */
public final class InstalledNotifyRunnable implements Runnable {
  public final app.mediation.listener.DownloadStatusListener listener;

  public InstalledNotifyRunnable(app.mediation.listener.DownloadStatusListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.onInstalled();
  }
}
