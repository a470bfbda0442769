/*
 * On construction, queues a low-priority task that registers a receiver for package added and
 * removed broadcasts. The same task then writes a PNG of every launcher app's icon into the files
 * directory, named by the package name's hashCode. For an added package, subscribers get a type 1
 * IconResult at once and the icon is saved through IconSaveTask. For a removed package,
 * IconLoadTask reads the saved PNG and notifies type 2 on the main handler. Subscribers are held
 * through WeakValue.
 */
package app.install;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import androidx.core.graphics.drawable.DrawableKt;
import android.graphics.drawable.Drawable;

import app.core.listener.Subscribable;
import app.core.listener.Subscriber;
import app.sdk.api.AppEnvironmentWrapper;
import app.sdk.api.Priority;
import app.sdk.api.Task;
import app.sdk.api.WeakValue;
import app.text.TextUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppInstallMonitor implements Subscribable {
    public final Application appContext;
    /**
     * Entries whose subscriber has been collected stay in the set, and notifyListeners skips them.
     */
    public final Set<WeakValue<Subscriber>> listeners = new HashSet<>();

    public AppInstallMonitor(final Application application) {
        appContext = application;
        AppEnvironmentWrapper.defaultInstance.submitTask(new Task() {
            @Override
            public void run() {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.PACKAGE_ADDED");
                filter.addAction("android.intent.action.PACKAGE_REMOVED");
                // Package broadcasts carry a package: URI, and without this scheme the filter
                // matches none of them.
                filter.addDataScheme("package");

                application.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String action = intent.getAction();
                        // The data string looks like "package:com.example.app", and splitting on
                        // ':' takes index 1, giving "com.example.app".
                        String packageName = intent.getDataString();
                        if (packageName.contains(":")) {
                            packageName = packageName.split(":")[1];
                        }

                        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                            Drawable icon = null;
                            try {
                                // If the package cannot be found, icon stays null and is passed on
                                // unchanged to both the listeners and IconSaveTask.
                                icon = application.getPackageManager().getApplicationIcon(packageName);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            IconResult result = new IconResult(icon, packageName, 1);
                            // Subscribers are notified before the save task is even queued, so the
                            // PNG for this package may not exist yet when onAdded runs.
                            notifyListeners(AppInstallMonitor.this, 1, result);
                            AppEnvironmentWrapper.defaultInstance.submitTask(new IconSaveTask(AppInstallMonitor.this, packageName, icon));
                        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                            AppEnvironmentWrapper.defaultInstance.submitTask(new IconLoadTask(AppInstallMonitor.this, packageName));
                        }
                    }
                }, filter);

                Context ctx = application;
                // An ACTION_MAIN plus CATEGORY_LAUNCHER query lists launchable activities. An app
                // with several such activities is written once per activity, each time to the same
                // file.
                Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
                launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                PackageManager pm = ctx.getPackageManager();
                List<ResolveInfo> apps = pm.queryIntentActivities(launcherIntent, 0);
                // Sorting by display name only changes the order in which files are written.
                Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
                PackageManager packageManager = ctx.getPackageManager();
                for (ResolveInfo app : apps) {
                    String pkgName = app.activityInfo.packageName;
                    Drawable appIcon = app.loadIcon(packageManager);
                    // The bitmap is drawn at the icon's intrinsic width and height.
                    Bitmap bitmap = DrawableKt.toBitmap(appIcon, appIcon.getIntrinsicWidth(), appIcon.getIntrinsicHeight(), null);
                    // Uses the same name rule as IconSaveTask and IconLoadTask (hashCode plus
                    // ".png"), so removal can find this file later.
                    String fileName = pkgName.hashCode() + ".png";
                    String path = TextUtils2.appendTwoStrings(new StringBuilder().append(ctx.getFilesDir()), File.separator, fileName);
                    try {
                        OutputStream out = new FileOutputStream(path);
                        // PNG is lossless, so the quality value 100 does not change the output. A
                        // failure for one app is swallowed and the loop moves on to the next.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.close();
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public Priority getPriority() {
                return Priority.LOW;
            }

            @Override
            public String getTag() {
                return "AppInstall";
            }
        });
    }

    /**
     * Type 1 calls onAdded and type 2 calls onRemoved; any other type notifies no one. Subscribers
     * that have been collected are skipped.
     */
    public static void notifyListeners(AppInstallMonitor monitor, int type, IconResult result) {
        for (WeakValue<Subscriber> weak : monitor.listeners) {
            Subscriber listener = weak.get();
            if (listener == null) {
                continue;
            }
            if (type == 1) {
                listener.onAdded(result);
            } else if (type == 2) {
                listener.onRemoved(result);
            }
        }
    }

    @Override
    public void subscribe(Subscriber listener) {
        // Each call adds a new weak wrapper. Nothing shown here removes entries.
        listeners.add(new WeakValue<Subscriber>(listener));
    }
}
