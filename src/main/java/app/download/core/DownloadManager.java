/*
 * Singleton that starts and tracks APK downloads and handles the install, open and resume actions
 * for download items. download rejects empty or already tracked URLs. When getApkPackageName finds
 * a package at the path derived from the URL, it reports that path. Otherwise it registers a
 * worker in controllers and starts it on a new thread. Results reach the AdEventCallback on the
 * main thread through the small Runnable classes and UiDownloadListener. Listeners call onFinish
 * to clear the tracking state, and installApk, openInstalledApp and resumeIfRunning each return
 * whether they handled the item.
 */
package app.download.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import app.callback2.AdEventCallback;
import app.download.DownloadTask;
import app.download.SdkCore;
import app.sdk.api.AppEnvironment;
import app.sdk.api.AppEnvironmentWrapper;
import app.text.TextUtils2;
import app.util.ImageTransforms;

import com.fenvenex.mediation.R;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {
  
  public static class Holder {
    /**
     * Created on first access to Holder.INSTANCE, and the constructor reads SdkCore's context at
     * that moment.
     */
    public static DownloadManager INSTANCE = new DownloadManager();
  }
  
  /**
   * Running workers keyed by download id, which is the URL in download. A present key makes
   * download report 8880, and onFinish removes the key.
   */
  public final Map<String, DownloadController> controllers = new ConcurrentHashMap<>();
  /**
   * Keyed by the same id as controllers and cleared together with it in onFinish.
   */
  public final Map<String, HashSet<DownloadTask>> listenersByKey = new ConcurrentHashMap<>();
  public final Set<String> pendingKeys = new HashSet<>();
  public Context context;
  public final AppEnvironment dispatcher;
  
  private DownloadManager() {
    context = SdkCore.instance.getContext();
    dispatcher = AppEnvironmentWrapper.defaultInstance;
  }
  
  /**
   * Drops all state for one id; the pending entry is keyed by the APK path, not the raw id. Absent
   * keys are a no-op.
   */
  void onFinish(final DownloadInfo2 info) {
    String id = info.id;
    controllers.remove(id);
    listenersByKey.remove(id);
    pendingKeys.remove(info.path);
  }
  
  /**
   * 下载一个链接并把进度交给 callback（不经广告实体）：空链接报 8879，已在下载报 8880，APK 已下好则直接
   * 回传其路径，否则在新线程下载，事件经 UiDownloadListener 回到主线程。
   */
  public void download(String url, AdEventCallback callback) {
    SdkCore sdk = SdkCore.instance;
    if (TextUtils.isEmpty(url)) {
      sdk.executeOnMainThread(new EmptyUrlErrorTask(this, callback));
      return;
    }
    // The key is the raw URL, the same value as the worker's info.id, so onFinish for that info
    // frees the URL for a new download.
    if (controllers.containsKey(url)) {
      sdk.executeOnMainThread(new DownloadingErrorTask(this, callback));
      return;
    }
    String path = sdk.buildApkPath(url);
    // The target path is derived from the URL, so repeating a request whose APK already sits there
    // reports the path instead of downloading again.
    if (dispatcher.getApkPackageName(context, path) != null) {
      sdk.executeOnMainThread(new SuccessNotifyTask(this, callback, path));
      return;
    }
    DownloadInfo2 info = new DownloadInfo2();
    info.id = url;
    info.path = path;
    app.download.core.DownloadTask worker = new app.download.core.DownloadTask(context, info, new UiDownloadListener(callback));
    // The worker is registered before its thread starts, so a second call for the same URL during
    // the download gets the 8880 error.
    controllers.put(url, worker);
    // The worker's start runs on a fresh thread rather than the caller's, and its events come back
    // through UiDownloadListener.
    new Thread(new DownloadStartTask(this, worker)).start();
  }

  public boolean installApk(Context context, DownloadTask item) {
    // getAppKey serves as the APK file path here.
    String apkPath = item.getAppKey();
    if (TextUtils2.fileExists(apkPath)) {
      PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
      String pkgName = "";
      // pkgName stays empty when the archive cannot be parsed or has no applicationInfo, and in
      // that case onCancel is skipped.
      if (null != packageInfo && null != packageInfo.applicationInfo) {
        pkgName = packageInfo.packageName;
      }
      if (!TextUtils.isEmpty(pkgName)) {
        item.onCancel(pkgName);
      }
      // The install request and item.start() happen only when the file exists. Otherwise nothing
      // is done and false is returned.
      dispatcher.installApk(context, apkPath);
      item.start();
      return true;
    }
    return false;
  }
  
  /**
   * 如果已经安装，则直接打开
   *
   * @param item 广告item
   * @return 是否执行了打开app操作
   */
  public boolean openInstalledApp(Context context, DownloadTask item) {
    String pkgName = item.getPackageName();
    String appName = item.getFileName();
    if (ImageTransforms.isPackageInstalled(context, pkgName)) {
      // When there is no stored file name, the label is read from the package manager. If that
      // lookup throws, the empty name is still stored via setName and the toast uses the generic
      // fallback text.
      if (TextUtils.isEmpty(appName)) {
        PackageManager pkgManager = context.getPackageManager();
        appName = "";
        try {
          ApplicationInfo info = pkgManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
          appName = info.loadLabel(pkgManager).toString();
        } catch (Exception ignored) {
        }
        item.setName(appName);
      }
      dispatcher.showToast(context, (TextUtils.isEmpty(appName) ? "该软件" : appName) + "已经安装，正在跳转到 APP...", Toast.LENGTH_SHORT);
      dispatcher.launchApp(context, pkgName);
      item.pause();
      return true;
    }
    return false;
  }
  
  public boolean resumeIfRunning(Context context, DownloadTask item) {
    String storeId = item.getAppName();
    // The lookup uses the item's getAppName, so it matches only when that value equals the id the
    // download was registered under.
    DownloadController c = controllers.get(storeId);
    if (null != c) {
      // Version 1 resets progress to 0 and calls resume(0) on the calling thread. Any other
      // version only shows the downloading toast. Either way true is returned, because a
      // controller exists.
      if (item.getVersion() == 1) {
        item.onProgressChanged(0);
        dispatcher.showToast(context, R.string.xm_start_download, Toast.LENGTH_SHORT);
        c.resume(0);
      } else {
        dispatcher.showToast(context, R.string.xm_app_downloading_please_wait, Toast.LENGTH_SHORT);
      }
      return true;
    }
    return false;
  }
}
