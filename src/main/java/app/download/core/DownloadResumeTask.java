/*
 * Runnable that calls start on its controller when run, so the start can be handed to another
 * thread or executor.
 */
package app.download.core;

public class DownloadResumeTask implements Runnable {
  public final DownloadController controller;
  public DownloadResumeTask(DownloadManager manager, DownloadController c) {
    this.controller = c;
  }
  
  @Override
  public void run() {
    controller.start();
  }
}
