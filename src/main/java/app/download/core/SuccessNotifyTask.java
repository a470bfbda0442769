/*
 * Passes its string to the callback's onLoadUrl when run. DownloadManager.download posts it with
 * the path of an APK that is already present. A null callback is ignored.
 */
package app.download.core;

import app.callback2.AdEventCallback;

public class SuccessNotifyTask implements Runnable {
  public final AdEventCallback listener;
  public final String message;
  
  public SuccessNotifyTask(DownloadManager dman, AdEventCallback listener, String message) {
    this.listener = listener;
    this.message = message;
  }
  
  @Override
  public void run() {
    if (null != listener)
      listener.onLoadUrl(message);
  }
}
