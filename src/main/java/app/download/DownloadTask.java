/*
 * Abstract base for a download task: subclasses supply the app details, URL, progress, state
 * checks and lifecycle callbacks, while this class holds shared flags and two status listeners.
 * Both listeners are held through weak references, so one the caller stops referencing may be
 * collected, and the getters then return null. Binding either listener replaces the earlier one in
 * that slot and submits a new SyncDownloadStatusTask, built from the SDK's context and this task,
 * to the shared app environment.
 */
package app.download;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 下载任务
 */
public abstract class DownloadTask {
    
    // 弱引用监听器
    public WeakReference<app.mediation.listener.DownloadStatusListener> listenerRef;
    
    /**
     * Second listener slot, also weakly held; it is set by bindBackupListener and read by
     * getBackupListener independently of the primary slot.
     */
    public WeakReference<app.mediation.listener.DownloadStatusListener> backupListenerRef;

    /**
     * 获取标题
     */
    public String getTitle() {
        // The base class has no title, subtitle or description, so callers get null here and in
        // the next two getters unless a subclass overrides them.
        return null;
    }

    /**
     * 获取副标题
     */
    public String getSubtitle() {
        return null;
    }

    /**
     * 获取描述
     */
    public String getDescription() {
        return null;
    }

    /**
     * 获取包名
     */
    public abstract String getPackageName();

    /**
     * 设置名称
     */
    public abstract void setName(String name);

    /**
     * 获取应用名
     */
    public abstract String getAppName();

    /**
     * 获取下载链接
     */
    public abstract String getUrl();

    /**
     * 获取下载状态
     */
    public abstract app.ad.TouchInfo getStatus();

    /**
     * 设置下载状态
     */
    public abstract void setStatus(app.ad.TouchInfo status);

    /**
     * 获取已下载字节数
     */
    public abstract int getDownloadedBytes();

    /**
     * 获取总字节数
     */
    public abstract long getTotalBytes();

    /**
     * 获取下载进度
     */
    public abstract int getProgress();

    /**
     * Empty hook by default; only subclasses that override it react to progress changes.
     */
    public void onProgressChanged(int progress) {
    }

    /**
     * 是否静默安装
     */
    public abstract boolean isSilent();

    public abstract boolean isPending();

    /**
     * 设置下载进度
     */
    public abstract void setProgress(int progress, int total);

    public abstract boolean isPrior();

    public abstract long getStartTime();

    public abstract String getAppId();

    public abstract String getCategory();

    public abstract String getMimeType();

    /**
     * 获取下载速度
     */
    public abstract double getSpeed();

    /**
     * 获取大小
     */
    public abstract String getSize();

    /**
     * 获取版本
     */
    public int getVersion() {
        // Zero is the default when a subclass reports no version.
        return 0;
    }

    /**
     * 获取图标地址
     */
    public abstract String getIconUrl();

    public abstract String getAppKey();

    public abstract String getExtra();

    public abstract String getDeepLink();

    public abstract String getLandingPage();

    public abstract List<app.ad.ImageInfo> getActions();

    /**
     * 是否已安装
     */
    public abstract boolean isInstalled();

    public abstract void setInfo(app.download.core.DownloadInfo2 success);

    public abstract void setCallback(xm.video.playback.PlaybackStats success);

    public abstract void setListener(xm.video.playback.EventMessage success);

    public abstract void onStart(app.download.core.DownloadInfo2 info);

    public abstract void onPrepare(xm.video.playback.PlaybackStats err);

    public abstract void onFinish();

    public abstract void onError(int errCode);

    public abstract void onResume(app.download.core.DownloadInfo2 info);

    public abstract void onRetry(xm.video.playback.PlaybackStats progressCallback);

    public abstract void onCancel(String reason);

    public abstract void onIdle();

    public abstract void onInstall(app.download.core.DownloadInfo2 info);

    public abstract void onInstalled(xm.video.playback.PlaybackStats success);

    public abstract void onDownloadStart(app.download.core.DownloadInfo2 info);

    public abstract void onDownloadEnd(xm.video.playback.PlaybackStats success);

    public abstract void onPlaybackStart(xm.video.playback.PlaybackStats stats);

    public abstract void onPlaybackEnd(xm.video.playback.PlaybackStats stats);

    public abstract void onPlaybackError(xm.video.playback.PlaybackStats stats);

    public abstract boolean isFinished();

    public abstract void onDownloadResume(app.download.core.DownloadInfo2 info);

    public abstract boolean isFailed();

    public abstract boolean isCancelled();

    public abstract boolean isRunning();

    public abstract boolean isPaused();

    public abstract int getErrorCode();

    /**
     * 开始下载任务
     */
    public abstract void start();

    public abstract void pause();

    public abstract void cancel();

    public abstract void setPaused(boolean paused);

    /**
     * This class never reads or writes this field; the abstract isPaused and setPaused are
     * separate members that subclasses implement.
     */
    public boolean paused = false;

    /**
     * Like paused, a plain public flag that no method of this class touches.
     */
    public boolean installed = false;

    /**
     * Set once the ad has been shown.
     */
    public boolean shown = false;

    /**
     * Ten flags, all false at start; the positions carry no names here, so readers and writers
     * must agree on fixed indexes.
     */
    public boolean[] flags = new boolean[]{false, false, false, false, false, false, false, false, false, false};

    /**
     * Null until some caller assigns it; no method of this class sets it.
     */
    public app.ad.AdDevice state;

    /**
     * 获取文件路径
     */
    public abstract String getFilePath();

    /**
     * 获取文件名
     */
    public abstract String getFileName();

    /**
     * 绑定状态监听器
     */
    public void bindListener(app.mediation.listener.DownloadStatusListener listener) {
        // Replaces any earlier primary listener; the previous one is simply dropped.
        listenerRef = new WeakReference<>(listener);
        // Each bind builds a new sync task, so binding twice submits two tasks.
        app.download.core.SyncDownloadStatusTask task = new app.download.core.SyncDownloadStatusTask(SdkCore.instance.getContext(), this);
        app.sdk.api.AppEnvironmentWrapper.defaultInstance.submitTask(task);
    }

    /**
     * 获取状态监听器
     */
    public app.mediation.listener.DownloadStatusListener getBackupListener() {
        // Null when nothing was bound or the weakly held listener has been garbage-collected.
        return backupListenerRef == null ? null : backupListenerRef.get();
    }

    /**
     * 获取状态监听器
     */
    public app.mediation.listener.DownloadStatusListener getListener() {
        // Null when nothing was bound or the weakly held listener has been garbage-collected.
        return listenerRef == null ? null : listenerRef.get();
    }

    /**
     * 绑定状态监听器
     */
    public void bindBackupListener(app.mediation.listener.DownloadStatusListener listener) {
        // Replaces any earlier backup listener, then submits a sync task the same way bindListener
        // does.
        backupListenerRef = new WeakReference<>(listener);
        app.download.core.SyncDownloadStatusTask task = new app.download.core.SyncDownloadStatusTask(SdkCore.instance.getContext(), this);
        app.sdk.api.AppEnvironmentWrapper.defaultInstance.submitTask(task);
    }
}
