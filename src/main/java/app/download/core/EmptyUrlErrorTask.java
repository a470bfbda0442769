/*
 * Reports error 8879 "empty url" to the callback if one is set. DownloadManager.download posts it
 * to the main thread for a null or empty URL.
 */
package app.download.core;

import app.callback2.AdEventCallback;

public class EmptyUrlErrorTask implements Runnable {
  public final AdEventCallback listener;
  
  public EmptyUrlErrorTask(DownloadManager dman, AdEventCallback listener) {
    this.listener = listener;
  }
  
  @Override
  public void run() {
    if (null != listener) {
      listener.onError(8879, "empty url");
    }
  }
}
