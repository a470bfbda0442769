/*
 * Runnable wrapping controller.start. DownloadManager.download runs it on a new thread, so the
 * worker starts off the caller's thread.
 */
package app.download.core;

public class DownloadStartTask implements Runnable {
  public final DownloadController controller;
  public DownloadStartTask(DownloadManager dman, DownloadController controller) {
    this.controller = controller;
  }
  
  @Override
  public void run() {
    controller.start();
  }
}
