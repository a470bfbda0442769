/*
 * Adapts a download worker's DownloadListener2 events to one AdEventCallback. Each event is
 * delivered on the main thread after passing through a LOW-priority Task. onUpdate becomes
 * onProgress(percent), onProgress becomes onLoadUrl(path), onError becomes onError 8887, onCancel
 * becomes onShow, and onStart becomes onComplete. onRemove clears DownloadManager's state
 * directly, and DownloadManager.download creates one instance per download.
 */
package app.download.core;

import app.callback2.AdEventCallback;
import app.download.SdkCore;
import app.sdk.api.AppEnvironmentWrapper;
import app.sdk.api.Priority;
import app.sdk.api.Task;

public class UiDownloadListener implements DownloadListener2 {
  /**
   * Set by the progress, finish, error and cancel tasks, but not by onStart's task. onUpdate reads
   * it to drop repeats.
   */
  public DownloadInfo2 lastInfo;
  public AdEventCallback listener;
  
  public UiDownloadListener(AdEventCallback listener) {
    this.listener = listener;
  }
  
  @Override
  public void onUpdate(final DownloadInfo2 info) {
    // An update with the same status and percentage as the last handled info submits no new
    // ProgressTask, for example a second 40% report at an unchanged status.
    if (null != lastInfo && info.status == lastInfo.status && lastInfo.getPercent() == info.getPercent()) {
      return;
    }
    AppEnvironmentWrapper.defaultInstance.submitTask(new ProgressTask(this, info));
  }
  
  @Override
  public void onRemove(DownloadInfo2 info) {
    DownloadManager.Holder.INSTANCE.onFinish(info);
  }
  
  @Override
  public void onCancel(final DownloadInfo2 info) {
    AppEnvironmentWrapper.defaultInstance.submitTask(new Task() {
          @Override
          public void run() {
            // listener is read only when the main-thread runnable runs, so a callback set to null
            // in between receives nothing.
            SdkCore.instance.executeOnMainThread(new Runnable() {
              @Override
              public void run() {
                if (null != listener)
                  listener.onShow();
              }
            });
            lastInfo = info;
          }
          
          @Override
          public Priority getPriority() {
            return Priority.LOW;
          }
          
          @Override
          public String getTag() {
            return "download-cancel-notify";
          }
        });
  }
  
  @Override
  public void onError(DownloadInfo2 info, DownloadException e) {
    AppEnvironmentWrapper.defaultInstance.submitTask(new ExceptionTask(this, e, info));
  }
  
  @Override
  public void onProgress(DownloadInfo2 info) {
    AppEnvironmentWrapper.defaultInstance.submitTask(new FinishTask(this, info));
  }
  
  @Override
  public void onStart(final DownloadInfo2 info) {
    AppEnvironmentWrapper.defaultInstance.submitTask(new Task() {
          @Override
          public void run() {
            SdkCore.instance.executeOnMainThread(new Runnable() {
              @Override
              public void run() {
                if (null != listener)
                  listener.onComplete();
              }
            });
          }
          
          @Override
          public Priority getPriority() {
            return Priority.LOW;
          }
          
          @Override
          public String getTag() {
            return "download-start-notify";
          }
        });
  }
}
