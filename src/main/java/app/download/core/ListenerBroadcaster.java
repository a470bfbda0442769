/*
 * Fans DownloadInfo2 events out to download items held by weak reference and to the download
 * notification. Every event except onRemove submits a LOW-priority Task. That task posts a
 * DownloadNotifier call to the main thread unless info.silent, stores the info as lastInfo, and
 * then calls each still reachable item. Events map to differently named item calls: onUpdate to
 * onDownloadStart, onCancel to onStart, onError to onError(status), onProgress to onResume, and
 * onStart to setInfo. onRemove clears DownloadManager's state directly.
 */
package app.download.core;

import app.download.DownloadTask;
import app.download.SdkCore;
import app.download.core.notification.ui.DownloadNotifier;
import app.sdk.api.AppEnvironmentWrapper;
import app.sdk.api.Priority;
import app.sdk.api.Task;
import app.sdk.api.WeakValue;

import java.util.HashSet;

public class ListenerBroadcaster implements DownloadListener2 {
  /**
   * Items are held weakly, so the broadcaster does not keep them alive. The set may be null, and
   * each task checks for that.
   */
  public HashSet<WeakValue<DownloadTask>> listeners;
  /**
   * The info most recently handled by a submitted task, which onUpdate compares against to drop
   * repeats.
   */
  public DownloadInfo2 lastInfo;
  
  public ListenerBroadcaster(HashSet<WeakValue<DownloadTask>> listeners) {
    this.listeners = listeners;
  }
  
  @Override
  public void onUpdate(final DownloadInfo2 info) {
    // An update is dropped when both its status and its percentage match lastInfo, for example two
    // reports at the same status and 40%. lastInfo changes only when a task runs, so equal updates
    // arriving before that can both pass.
    if (null != lastInfo && info.status == lastInfo.status && lastInfo.getPercent() == info.getPercent()) {
      return;
    }
    AppEnvironmentWrapper.defaultInstance.submitTask(new Task() {
          @Override
          public void run() {
            // A silent download skips the notification but still updates lastInfo and still
            // reaches the items.
            if (!info.silent) {
              SdkCore.instance.executeOnMainThread(new Runnable() {
                @Override
                public void run() {
                  DownloadNotifier.INSTANCE.update(info);
                }
              });
            }
            lastInfo = info;
            // With a null set the task ends here, after the notification and the lastInfo update.
            if (null == listeners) return;
            for (WeakValue<DownloadTask> ref : listeners) {
              // Items that have already been collected return null and are skipped. Their entries
              // remain in the set.
              DownloadTask listener = ref.get();
              if (null != listener) {
                listener.onDownloadStart(info);
              }
            }
          }
          
          @Override
          public Priority getPriority() {
            return Priority.LOW;
          }
          
          @Override
          public String getTag() {
            return "download-progress-notify";
          }
        });
  }
  
  @Override
  public void onRemove(DownloadInfo2 info) {
    // Runs on the caller's thread rather than through a task, and drops the id, the listener set
    // and the pending path from DownloadManager.
    DownloadManager.Holder.INSTANCE.onFinish(info);
  }
  
  @Override
  public void onCancel(final DownloadInfo2 info) {
    AppEnvironmentWrapper.defaultInstance.submitTask(new Task() {
          @Override
          public void run() {
            if (!info.silent) {
              SdkCore.instance.executeOnMainThread(new Runnable() {
                @Override
                public void run() {
                  DownloadNotifier.INSTANCE.update(info);
                }
              });
            }
            lastInfo = info;
            if (null == listeners) return;
            for (WeakValue<DownloadTask> ref : listeners) {
              DownloadTask listener = ref.get();
              if (null != listener) {
                // A cancel event reaches the items as onStart(info).
                listener.onStart(info);
              }
            }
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
  public void onError(final DownloadInfo2 info, DownloadException e) {
    AppEnvironmentWrapper.defaultInstance.submitTask(new Task() {
          @Override
          public void run() {
            if (!info.silent) {
              SdkCore.instance.executeOnMainThread(new Runnable() {
                @Override
                public void run() {
                  DownloadNotifier.INSTANCE.update(info);
                }
              });
            }
            lastInfo = info;
            if (null == listeners) return;
            for (WeakValue<DownloadTask> ref : listeners) {
              DownloadTask listener = ref.get();
              if (null != listener) {
                // Items receive info.status as the error value.
                listener.onError(info.status);
              }
            }
          }
          
          @Override
          public Priority getPriority() {
            return Priority.LOW;
          }
          
          @Override
          public String getTag() {
            return "download-exception-notify";
          }
        });
  }
  
  @Override
  public void onProgress(final DownloadInfo2 info) {
    AppEnvironmentWrapper.defaultInstance.submitTask(new Task() {
          @Override
          public void run() {
            if (!info.silent) {
              SdkCore.instance.executeOnMainThread(new Runnable() {
                @Override
                public void run() {
                  DownloadNotifier.INSTANCE.update(info);
                }
              });
            }
            lastInfo = info;
            if (null == listeners) return;
            for (WeakValue<DownloadTask> ref : listeners) {
              DownloadTask listener = ref.get();
              if (null != listener) {
                // Progress events reach the items as onResume(info).
                listener.onResume(info);
              }
            }
          }
          
          @Override
          public Priority getPriority() {
            return Priority.LOW;
          }
          
          @Override
          public String getTag() {
            return "download-progress-notify";
          }
        });
  }
  
  @Override
  public void onStart(final DownloadInfo2 info) {
    AppEnvironmentWrapper.defaultInstance.submitTask(new Task() {
          @Override
          public void run() {
            if (!info.silent) {
              SdkCore.instance.executeOnMainThread(new Runnable() {
                @Override
                public void run() {
                  // The start event shows the start notification instead of a plain update.
                  DownloadNotifier.INSTANCE.showStart(info);
                }
              });
            }
            lastInfo = info;
            if (null == listeners) return;
            for (WeakValue<DownloadTask> ref : listeners) {
              DownloadTask listener = ref.get();
              if (null != listener) {
                // Items receive the starting info through setInfo.
                listener.setInfo(info);
              }
            }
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
