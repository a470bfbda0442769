/*
 * Reports error 8880 "downloading" to the callback if one is set. DownloadManager.download posts
 * it to the main thread when the URL already has a worker.
 */
package app.download.core;

import app.callback2.AdEventCallback;

public class DownloadingErrorTask implements Runnable {
  public final AdEventCallback listener;
  
  public DownloadingErrorTask(DownloadManager dman, AdEventCallback listener) {
    this.listener = listener;
  }
  
  @Override
  public void run() {
    if (null != listener) {
      listener.onError(8880, "downloading");
    }
  }
}
