package app.download.core;

public class DownloadStopTask implements Runnable {
  public final DownloadController controller;
  /**
   * The manager argument is not kept; run calls controller.start().
   */
  public DownloadStopTask(DownloadManager manager, DownloadController c) {
    this.controller = c;
  }
  
  @Override
  public void run() {
    controller.start();
  }
}
