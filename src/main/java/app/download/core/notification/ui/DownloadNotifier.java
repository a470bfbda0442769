/*
 * Keeps one system notification per download, keyed by the hash of the download's id, and redraws
 * it on each update call, which showStart also goes through. Status 1 removes the notification and
 * the cached title, and status 2 shows a tap-to-install notification. Any other status shows an
 * ongoing progress bar with a cancel action that starts AppDownloadHandlerService. The title comes
 * first from the tasks registered for the download in DownloadManager, then from the APK's label,
 * then from the file name. A task-supplied name stays cached in titles until status 1 arrives.
 */
package app.download.core.notification.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.fenvenex.xm.download.service.AppDownloadHandlerService;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.download.DownloadTask;
import app.download.SdkCore;
import app.download.core.DownloadInfo2;
import app.download.core.DownloadManager;

/**
 * 下载进度通知：每个下载链接一条，下载中可取消（com.xm.dsp.AppDownloadDelete 交给
 * AppDownloadHandlerService），完成后提示安装，失败或取消后移除。
 */
public class DownloadNotifier {

    /**
     * A single shared instance, so titles is shared by every caller.
     */
    public static final DownloadNotifier INSTANCE = new DownloadNotifier();

    private static final String CHANNEL_ID = "xm_download";

    /** 应用名，按下载链接记下。 */
    private final Map<String, String> titles = new ConcurrentHashMap<>();

    public void showStart(DownloadInfo2 info) {
        update(info);
    }

    /** 应用名：广告给的名字，广告已不在时取下好的 APK 里的名字，都没有时用文件名。 */
    private String title(Context context, DownloadInfo2 info) {
        // A cached name wins. Only names found on tasks are cached, so the APK-label or file-name
        // fallback is computed again on every update.
        String title = titles.get(info.id);
        if (title != null) {
            return title;
        }
        // Each key maps to a HashSet, so when several tasks have a name, iteration order decides
        // which one is used.
        HashSet<DownloadTask> tasks = DownloadManager.Holder.INSTANCE.listenersByKey.get(info.id);
        if (tasks != null) {
            for (DownloadTask task : tasks) {
                if (!TextUtils.isEmpty(task.getFileName())) {
                    titles.put(info.id, task.getFileName());
                    return task.getFileName();
                }
            }
        }
        PackageManager pm = context.getPackageManager();
        // The APK is parsed only once the download has reached status 2; before that, the file
        // name is used.
        PackageInfo apk = info.status == 2 ? pm.getPackageArchiveInfo(info.path, 0) : null;
        return apk != null && apk.applicationInfo != null ? apk.applicationInfo.loadLabel(pm).toString() : new File(info.path).getName();
    }

    public void update(DownloadInfo2 info) {
        Context context = SdkCore.instance.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The same id serves as the notification id and as both PendingIntent request codes, so
        // each download's intents stay apart and a new notify replaces the old one.
        int id = info.id.hashCode();
        // 状态 1：失败或已取消
        if (info.status == 1) {
            manager.cancel(id);
            titles.remove(info.id);
            return;
        }
        // Channels exist from API 26 on, and creating it here means the first notification on
        // those versions already has a channel.
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID).setContentTitle(title(context, info));
        // FLAG_IMMUTABLE exists from API 23. FLAG_UPDATE_CURRENT refreshes the extras of an
        // existing PendingIntent with the same request code.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        if (info.status == 2) {
            // 点击时安装，与环境的 installApk 同一个安装界面
            File apk = new File(info.path);
            // From API 24 a file URI cannot be handed to another app, so a FileProvider content
            // URI is used, with a read grant for the installer.
            Intent install = new Intent(Intent.ACTION_INSTALL_PACKAGE).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .setData(Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context, context.getPackageName() + ".XMFileProvider", apk) : Uri.fromFile(apk));
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setContentText("下载完成，点击安装").setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, id, install, flags));
        } else {
            Intent delete = new Intent(context, AppDownloadHandlerService.class)
                    .setAction("com.xm.dsp.AppDownloadDelete").putExtra("extra_raw_url", info.id);
            // Ongoing keeps the notification from being swiped away while downloading, and the
            // cancel action carries the download id as extra_raw_url.
            builder.setSmallIcon(android.R.drawable.stat_sys_download).setOngoing(true)
                    .setContentText("下载中 " + info.getPercent() + "%").setProgress(100, info.getPercent(), false)
                    .addAction(0, "取消", PendingIntent.getService(context, id, delete, flags));
        }
        manager.notify(id, builder.build());
    }
}
