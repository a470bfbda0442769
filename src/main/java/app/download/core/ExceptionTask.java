/*
 * Background step for UiDownloadListener.onError: posts an ExceptionRunnable to the main thread,
 * then stores info as the listener's lastInfo for onUpdate's repeat check. It runs at LOW
 * priority.
 */
package app.download.core;

import app.download.SdkCore;
import app.sdk.api.Priority;
import app.sdk.api.Task;

public class ExceptionTask implements Task {
  public final DownloadException exception;
  public final DownloadInfo2 info;
  public final UiDownloadListener outer;
  
  public ExceptionTask(UiDownloadListener listener, DownloadException exception, DownloadInfo2 info) {
    this.outer = listener;
    this.exception = exception;
    this.info = info;
  }
  
  @Override
  public void run() {
    SdkCore.instance.executeOnMainThread(new ExceptionRunnable(this));
    outer.lastInfo = info;
  }
  
  @Override
  public Priority getPriority() {
    return Priority.LOW;
  }
  
  @Override
  public String getTag() {
    return "download-exception-notify";
  }
}
