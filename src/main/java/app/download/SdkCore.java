/*
 * Central SDK object: its constructor stores the application, picks a player factory, creates the
 * task registry, main-thread handler and download store, registers a package-added receiver, and
 * submits usage, attribution and URL-loading work to the app environment. A static instance field,
 * read by DownloadTask, PackageAddedReceiver and executeOnMainThread, must be assigned before
 * those run; the constructor leaves that to its caller. startDownload registers a task with the
 * DownloadManager and, unless the app can be opened, installed or resumed, starts a new download
 * worker on its own thread. Image loading and APK paths go through the environment's loader and
 * download directory.
 */
package app.download;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fenvenex.mediation.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;

import app.ad.helper.AdHelperKt;
import app.download.core.DownloadInfo2;
import app.download.core.DownloadManager;
import app.download.core.DownloadStore;
import app.download.core.DownloadStartTask;
import app.download.core.ListenerBroadcaster;
import app.ad.AdSlot;
import ad.dsp.report.DspUrlLoadTask;
import ad.dsp.report.DspUrlStore;
import app.mediation.player.DefaultVideoPlayerFactory;
import app.mediation.storage.ApkStore;
import app.mediation.usage.UsageTracker;
import app.mediation.util.HexUtils;
import app.mediation.util.TaskRegistry;
import app.sdk.api.AppEnvironmentWrapper;
import app.sdk.api.ImageLoader;
import app.sdk.api.ToggleRequester;
import app.sdk.api.VideoPlayerFactory;
import app.sdk.api.WeakValue;
import app.applist.AttributionTracker;

/**
 * SDK核心管理类
 */
public class SdkCore {
    
    // 单例实例
    public static SdkCore instance;

    // 应用上下文
    public Context context;

    // 主线程Handler
    public Handler mainHandler;

    // 应用信息缓存
    public DownloadStore appInfoCache;

    // 任务注册表
    public TaskRegistry taskRegistry;

    // APK存储
    public ApkStore apkStore;

    // 配置
    public ToggleRequester config;

    // 安装处理器：为空时由环境安装 APK
    public InstallHandler installHandler;

    /**
     * Taken from the ad slot when it supplies one, otherwise a DefaultVideoPlayerFactory, so it is
     * never null after construction.
     */
    public VideoPlayerFactory imageLoader;

    /**
     * 构造函数
     */
    public SdkCore(Application application, AdSlot adSlot) {
        AdHelperKt.appContext = application;
        this.context = application;

        if (adSlot.ad != null) {
            imageLoader = adSlot.ad;
        } else {
            imageLoader = new DefaultVideoPlayerFactory();
        }

        // 初始化任务注册表
        taskRegistry = new TaskRegistry();
        // 主线程Handler
        mainHandler = new Handler(Looper.getMainLooper());
        // 缓存
        appInfoCache = new DownloadStore();
        // 注册安装监听
        IntentFilter intentFilter = new IntentFilter();
        // Both the action and the package scheme are needed: package-added intents carry a
        // package: data URI, and a filter without that scheme would not match them.
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addDataScheme("package");
        try {
            // Registration failures are swallowed, so construction still completes but install
            // broadcasts are then never received.
            context.registerReceiver(new PackageAddedReceiver(this), intentFilter);
        } catch (Exception ignored) {
        }
        apkStore = new ApkStore();
        config = adSlot.config;

        // The usage tracking task is submitted only while the app is in the foreground, but its
        // activity hook is always registered.
        if (AppEnvironmentWrapper.defaultInstance.isAppForeground()) {
            UsageTracker usageTracker = new UsageTracker();
            AppEnvironmentWrapper.defaultInstance.submitTask(usageTracker);
        }

        AppEnvironmentWrapper.defaultInstance.registerActivityHook(UsageTracker.activityHook);

        // Same hook registration path as usage tracking, here for the attribution tracker's shared
        // instance.
        AttributionTracker attributionTracker = AttributionTracker.InstanceHolder.mInstance;
        AppEnvironmentWrapper.defaultInstance.registerActivityHook(attributionTracker.lifecycleCallbacks);

        ArrayList<String> urlListList = DspUrlStore.processOverUrls;
        // Submitted on every construction, whatever the foreground state.
        AppEnvironmentWrapper.defaultInstance.submitTask(new DspUrlLoadTask());
    }

    /**
     * 获取应用上下文
     */
    public Context getContext() {
        // Returns the environment's application context, not the context field set in the
        // constructor, so the two may differ.
        return AppEnvironmentWrapper.defaultInstance.getAppContext();
    }

    /**
     * 加载图片（默认尺寸）
     */
    public void loadImage(Context context, ImageView imageView, String url) {
        // 调用图片加载器加载图片
        AppEnvironmentWrapper.defaultInstance.getImageLoader().load(context, imageView, url);
    }

    /**
     * 加载图片
     */
    public void loadImageWithSize(Context context, ImageView imageView, String url, int size) {
        // Passes the size through to the loader's display call, whereas loadImage uses load
        // without a size.
        AppEnvironmentWrapper.defaultInstance.getImageLoader().display(context, imageView, url, size);
    }

    /**
     * 在主线程获取图片，结果通过回调返回
     */
    public void fetchImage(Context context, String url, ImageLoader.LoadCallback callback) {
        // Routed through executeOnMainThread so loadBitmap always runs on the main thread; the
        // result arrives through the callback.
        executeOnMainThread(new Runnable() {
            @Override
            public void run() {
                AppEnvironmentWrapper.defaultInstance.getImageLoader().loadBitmap(context, url, callback);
            }
        });
    }

    /**
     * 提交下载任务
     */
    public void startDownload(DownloadTask downloadTask) {
        DownloadManager manager = DownloadManager.Holder.INSTANCE;
        Context context = getContext();
        String url = downloadTask.getUrl();
        // A null or empty URL skips registration and download entirely.
        if (!TextUtils.isEmpty(url)) {
            // Tasks are grouped by URL, so several tasks for the same file all receive the one
            // worker's broadcasts.
            HashSet<DownloadTask> tasks = manager.listenersByKey.get(url);
            if (tasks == null) {
                tasks = new HashSet<>();
                manager.listenersByKey.put(url, tasks);
            }
            tasks.add(downloadTask);
            manager.pendingKeys.add(downloadTask.getAppKey());
            // Short-circuits in order: open an installed app, install an existing APK, resume a
            // running download; only when all three return false does a fresh download start.
            if (!manager.openInstalledApp(context, downloadTask) && !manager.installApk(context, downloadTask)
                    && !manager.resumeIfRunning(context, downloadTask)) {
                manager.dispatcher.showToast(context, R.string.xm_start_download, 0);
                String key = downloadTask.getUrl();
                HashSet<DownloadTask> registered = manager.listenersByKey.get(key);
                if (registered != null) {
                    // Built from the tasks registered for this URL at this moment, so tasks added
                    // later are not in this broadcaster.
                    HashSet refs = new HashSet<>();
                    for (DownloadTask task : registered) {
                        refs.add(new WeakValue<>(task));
                    }
                    ListenerBroadcaster group = new ListenerBroadcaster(refs);
                    // The info uses the URL as id and copies the task's status, app key and icon
                    // URL.
                    DownloadInfo2 info = new DownloadInfo2();
                    info.id = key;
                    info.fetcher = downloadTask.getStatus();
                    info.path = downloadTask.getAppKey();
                    info.versionTag = downloadTask.getIconUrl();
                    app.download.core.DownloadTask worker = new app.download.core.DownloadTask(manager.context, info, group);
                    // Stored by URL before the thread starts, replacing any earlier worker for the
                    // same URL.
                    manager.controllers.put(key, worker);
                    // A new plain thread is created per download rather than reusing a pool.
                    new Thread(new DownloadStartTask(manager, worker)).start();
                }
            }
        }
    }

    /**
     * 在主线程执行
     */
    public void executeOnMainThread(Runnable runnable) {
        // Runs at once when already on the main thread; otherwise posts to the static instance's
        // main handler, which must be set by then.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            instance.mainHandler.post(runnable);
        }
    }

    /**
     * 构建APK文件路径，文件名为链接的MD5
     */
    public String buildApkPath(String url) {
        try {
            // The MD5 digest of the URL's bytes is hex-encoded, so the same URL always maps to the
            // same file name.
            url = HexUtils.toHexString(MessageDigest.getInstance("MD5").digest(url.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the raw URL itself becomes the file name.
            e.printStackTrace();
        }
        String fileName = url + ".apk";
        // Joined with a slash to the environment's download directory for the current context.
        return AppEnvironmentWrapper.defaultInstance.getDownloadDir(getContext()) + "/" + fileName;
    }

    /**
     * Installs a finished APK in the host's own way, then runs the callback.
     */
    public interface InstallHandler {
        void install(String path, Runnable callback);
    }
}
