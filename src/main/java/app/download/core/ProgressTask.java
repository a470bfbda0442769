/*
 * Background step for UiDownloadListener.onUpdate: posts a ProgressRunnable to the main thread,
 * then stores info as lastInfo so equal later updates are dropped.
 */
package app.download.core;

import app.download.SdkCore;
import app.sdk.api.Priority;
import app.sdk.api.Task;

public class ProgressTask implements Task {
  public final DownloadInfo2 info;
  public final UiDownloadListener outer;
  
  public ProgressTask(UiDownloadListener listener, DownloadInfo2 info) {
    this.outer = listener;
    this.info = info;
  }
  
  @Override
  public void run() {
    SdkCore.instance.executeOnMainThread(new ProgressRunnable(this));
    outer.lastInfo = info;
  }
  
  @Override
  public Priority getPriority() {
    return Priority.LOW;
  }
  
  @Override
  public String getTag() {
    return "download-progress-notify";
  }
}
