/*
 * Handles package-added broadcasts: it takes the package name from the intent's data URI, sends a
 * tracking request carrying that name as JSON, then removes any matching pending task from the
 * SDK's DownloadStore map and list. When a task was stored, it is told the download finished; if
 * it then reports itself finished, it is paused and the installed app is launched. Reporting
 * failures never stop the cleanup that follows.
 */
package app.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import app.download.core.DownloadStore;
import ad.dsp.report.DspTrackingRequest;
import ad.dsp.report.SilentStringListener;
import app.sdk.api.AppEnvironment;
import app.sdk.api.AppEnvironmentWrapper;

/**
 * SdkCore's constructor registers this receiver for the package-added action with the package data
 * scheme.
 */
public class PackageAddedReceiver extends BroadcastReceiver {

    public final SdkCore sdkCore;

    public PackageAddedReceiver(SdkCore sdkCore) {
        this.sdkCore = sdkCore;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName;
        DownloadTask task;
        Uri data = intent.getData();
        // A broadcast without a data URI carries no package name, so it is ignored.
        if (data == null) {
            return;
        } else {
            // For a URI such as package:com.example.app, the scheme-specific part is
            // com.example.app.
            packageName = data.getSchemeSpecificPart();
        }
        DownloadStore store = sdkCore.appInfoCache;

        try {
            JSONObject object = new JSONObject();
            object.put("packageName", packageName);
            String payload = object.toString();
            AppEnvironment instance = AppEnvironmentWrapper.defaultInstance;
            try {
                String channel = instance.getSdkCommonReportUrl();
                instance.setEventListener(new DspTrackingRequest(1, channel, new SilentStringListener(),
                        instance, "1", 10006, payload, "null", "null", "null",
                        "null", "null", "null"));
            } catch (Exception e) {
                // Errors are printed only on first launch and otherwise swallowed, so the store
                // cleanup below still runs.
                if (instance.isFirstLaunch()) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ignored) {
        }
        // The map entry is removed whether or not the report succeeded, so a later install of the
        // same package finds no task.
        task = store.items.remove(packageName);
        // Only the first matching list entry is removed, and the break avoids index shifting after
        // removal; TextUtils.equals treats two nulls as equal.
        for (int i = 0; i < store.itemList.size(); i++) {
            if (TextUtils.equals(store.itemList.get(i).getPackageName(), packageName)) {
                store.itemList.remove(i);
                break;
            }
        }

        if (task != null) {
            task.onFinish();
            // isFinished is checked after onFinish has run, so the launch depends on the task's
            // state at that point.
            if (task.isFinished()) {
                task.pause();
                AppEnvironmentWrapper.defaultInstance.launchApp(SdkCore.instance.getContext(), packageName);
            }
        }
    }
}
