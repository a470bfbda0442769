/*
 * Holds a DownloadStatusListener and calls its onIdle whenever run executes; the listener must not
 * be null.
 */
package app.download;

/** Runnable for idle state callback */
public final class IdleCallbackRunnable implements Runnable {
  public final app.mediation.listener.DownloadStatusListener listener;

  public IdleCallbackRunnable(app.mediation.listener.DownloadStatusListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.onIdle();
  }
}
