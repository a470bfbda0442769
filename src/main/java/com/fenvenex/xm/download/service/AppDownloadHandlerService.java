/*
 * Reacts to download-notification intents in the background: only the delete action does any work,
 * cancelling the controller registered under the intent's raw URL, while the continue and install
 * actions are accepted and ignored.
 */
package com.fenvenex.xm.download.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.download.core.DownloadController;
import app.download.core.DownloadManager;

/**
 * 负责后台管理下载定务的Service
 *
 */
public class AppDownloadHandlerService extends Service {

    /**
     * Binding returns no interface, so the service can only be driven through start intents.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent e, int flags, int startId) {
        if (e != null) {
            String action = e.getAction();
            if ("com.xm.dsp.AppDownloadContinue".equals(action)) {
                // 不处理
            } else if ("com.xm.dsp.AppDownloadInstall".equals(action)) {
                // 不处理
            } else if ("com.xm.dsp.AppDownloadDelete".equals(action)) {
                // 取消对应的下载任务
                String url = e.getStringExtra("extra_raw_url");
                // The shared controller map is looked up by raw URL; a URL with no registered
                // controller is ignored.
                DownloadController dc = DownloadManager.Holder.INSTANCE.controllers.get(url);
                if (dc != null) {
                    dc.cancel();
                }
            }
        }
        // If the system kills the service, it will not recreate it just to call this again with a
        // null intent.
        return START_NOT_STICKY;
    }
}
