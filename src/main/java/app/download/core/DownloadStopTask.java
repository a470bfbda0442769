/*
 * Runnable that calls cancel on its controller when run, so a cancel can be posted to another
 * thread.
 */
package app.download.core;

public class DownloadStopTask implements Runnable {
  public final DownloadController controller;
  public DownloadStopTask(DownloadManager manager, DownloadController c) {
    this.controller = c;
  }
  
  @Override
  public void run() {
    controller.cancel();
  }
}
