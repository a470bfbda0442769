/*
 * Runnable wrapper that forwards one onInstalled call to the listener given at construction, once
 * per run.
 */
package app.download;

/** Runnable for handling installed callback */
public final class InstalledHookRunnable implements Runnable {
  public final app.mediation.listener.DownloadStatusListener listener;

  public InstalledHookRunnable(app.mediation.listener.DownloadStatusListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.onInstalled();
  }
}
