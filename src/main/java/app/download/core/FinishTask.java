/*
 * Background step for UiDownloadListener.onProgress: posts a FinishRunnable to the main thread and
 * stores info as lastInfo. It uses the same tag as ProgressTask.
 */
package app.download.core;

import app.download.SdkCore;
import app.sdk.api.Priority;
import app.sdk.api.Task;

public class FinishTask implements Task {
  public final DownloadInfo2 info;
  public final UiDownloadListener outer;
  
  public FinishTask(UiDownloadListener listener, DownloadInfo2 info) {
    this.outer = listener;
    this.info = info;
  }
  
  @Override
  public void run() {
    SdkCore.instance.executeOnMainThread(new FinishRunnable(this));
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
