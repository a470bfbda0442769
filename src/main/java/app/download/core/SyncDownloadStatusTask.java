/*
 * Brings an item's state in line with the device, checking in order. An installed package calls
 * onIdle; otherwise an existing APK file calls onInstall; otherwise the item is cancelled. It runs
 * as a LOW-priority Task.
 */
package app.download.core;

import android.content.Context;

import app.download.DownloadTask;
import app.sdk.api.Priority;
import app.sdk.api.Task;
import app.util.ImageTransforms;

import java.io.File;

public class SyncDownloadStatusTask implements Task {
  public Context context;
  public DownloadTask item;
  
  public SyncDownloadStatusTask(Context context, DownloadTask item) {
    this.context = context;
    this.item = item;
  }
  
  @Override
  public void run() {
    if (null == item)
      return;
    // Any exception is swallowed, for example a null path from getAppKey making new File throw
    // NullPointerException.
    try {
      String pkg = item.getPackageName();
      // The installed check comes first, so an installed app whose APK file remains reports onIdle
      // rather than onInstall.
      if (ImageTransforms.isPackageInstalled(context, pkg)) {
        item.onIdle();
        return;
      }
      String apkPath = item.getAppKey();
      File file = new File(apkPath);
      if (file.exists()) {
        // A fresh info with status 2 and the file path is built only to hand the existing APK to
        // onInstall.
        DownloadInfo2 info = new DownloadInfo2();
        info.status = 2;
        info.path = apkPath;
        item.onInstall(info);
        return;
      }
      item.cancel();
    } catch (Exception ignored) {
    }
  }
  
  @Override
  public Priority getPriority() {
    return Priority.LOW;
  }
  
  @Override
  public String getTag() {
    return "sync_download_status";
  }
}
