package app.download.core.notification.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.download.SdkCore;
import app.download.core.DownloadInfo2;

/**
 * The notification of each running APK download: its file name and progress.
 */
public enum DownloadNotifier {
    INSTANCE;

    public static final String CHANNEL_ID = "channel_notify_id";

    public void showStart(DownloadInfo2 info) {
        show(info, "开始下载");
    }

    public void update(DownloadInfo2 info) {
        int percent = info.getPercent();
        show(info, percent >= 100 ? "下载完成" : "下载中 " + percent + "%");
    }

    public void show(DownloadInfo2 info, String text) {
        Context context = SdkCore.instance.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        int percent = info.getPercent();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(info.fileName)
                .setContentText(text)
                .setOnlyAlertOnce(true)
                .setProgress(100, percent, false);
        manager.notify(String.valueOf(info.id).hashCode(), builder.build());
    }
}
