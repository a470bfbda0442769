/*
 * On construction, queues a low-priority task that compares the current non-system packages with a
 * comma-joined list stored under "moke_origin_apps". It records an AppEvent for each difference,
 * fills installedPackages, and registers a receiver that keeps both up to date. The stored list is
 * written only when none exists, so every later start compares against that first snapshot.
 * checkPermissions answers whether any of the given packages is installed, and treats an empty set
 * as yes.
 */
package app.install;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.core.listener.PermissionChecker2;
import app.core.listener.Preferences;
import app.core.registry.ComponentRegistry;
import app.sdk.api.AppEnvironment;
import app.sdk.api.AppEnvironmentWrapper;
import app.sdk.api.Priority;
import app.sdk.api.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InstalledAppsTracker implements PermissionChecker2 {
    /**
     * Holds AppEvent entries, with action 1 for added and 2 for removed. Startup differences use
     * timestamp 0 and broadcasts use the current time.
     */
    public List<Object> events = Collections.synchronizedList(new ArrayList<>());
    public final Application context;
    public AppEnvironment services = AppEnvironmentWrapper.defaultInstance;
    /**
     * A synchronized set locks on itself, so the blocks below make clear plus addAll atomic with
     * respect to other calls on the set.
     */
    public final Set<String> installedPackages = Collections.synchronizedSet(new HashSet<>());

    public InstalledAppsTracker(final Application application) {
        context = application;
        services.submitTask(new Task() {
            @Override
            public void run() {
                String storedApps = ComponentRegistry.get(Preferences.class)
                    .getString("moke_origin_apps", null);
                // A null or empty stored value takes the first-run path.
                if (TextUtils.isEmpty(storedApps)) {
                    List<String> nonSystemPackages = getNonSystemPackages(context);
                    synchronized (installedPackages) {
                        installedPackages.clear();
                        installedPackages.addAll(nonSystemPackages);
                    }
                    // The list is saved only if the scan found at least one package. An empty scan
                    // leaves the key unset, so the next start takes the first-run path again.
                    if (nonSystemPackages.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < nonSystemPackages.size(); i++) {
                            sb.append(nonSystemPackages.get(i)).append(",");
                        }
                        // Drops the trailing comma: for example, ["a","b"] builds "a,b," and
                        // becomes "a,b".
                        sb.deleteCharAt(sb.length() - 1);
                        ComponentRegistry.get(Preferences.class)
                            .putString("moke_origin_apps", sb.toString());
                    }
                } else {
                    String[] stored = storedApps.split(",");
                    List<String> nonSystemPackages = getNonSystemPackages(context);
                    synchronized (installedPackages) {
                        installedPackages.clear();
                        installedPackages.addAll(nonSystemPackages);
                    }
                    // A package that was stored but is no longer installed becomes a removal event
                    // (action 2, timestamp 0).
                    for (String pkg : stored) {
                        if (!nonSystemPackages.contains(pkg)) {
                            AppEvent event = new AppEvent(pkg, 2, 0L);
                            events.add(event);
                        }
                    }
                    // A list view of the stored names, used for contains checks in the loop below.
                    List<String> storedList = Arrays.asList(stored);
                    for (String pkg : nonSystemPackages) {
                        if (storedList.contains(pkg)) {
                            continue;
                        }
                        // A package that is installed but missing from the stored snapshot becomes
                        // an added event (action 1, timestamp 0).
                        AppEvent event = new AppEvent(pkg, 1, 0L);
                        events.add(event);
                    }
                }

                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.PACKAGE_ADDED");
                filter.addAction("android.intent.action.PACKAGE_REMOVED");
                filter.addDataScheme("package");
                context.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String action = intent.getAction();
                        String packageName = intent.getDataString();
                        // Strips the "package:" prefix, as in AppInstallMonitor.
                        if (packageName.contains(":")) {
                            packageName = packageName.split(":")[1];
                        }
                        if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
                            AppEvent event = new AppEvent(packageName, 1, System.currentTimeMillis());
                            events.add(event);
                            // The event log and the installed set are updated together on each
                            // broadcast.
                            installedPackages.add(packageName);
                        } else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
                            AppEvent event = new AppEvent(packageName, 2, System.currentTimeMillis());
                            events.add(event);
                            installedPackages.remove(packageName);
                        }
                    }
                }, filter);
            }

            @Override
            public Priority getPriority() {
                return Priority.LOW;
            }

            @Override
            public String getTag() {
                return "packageInspector";
            }
        });
    }

    /**
     * Lists installed packages, skipping null entries, entries with no applicationInfo, and those
     * whose flags have bit 1 set. Any exception is logged and whatever was collected so far is
     * returned, which may be an empty list.
     */
    public static List<String> getNonSystemPackages(Context context) {
        List<String> result = new ArrayList<>();
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            if (pm != null) {
                List<PackageInfo> packages = pm.getInstalledPackages(0);
                for (int i = 0; i < packages.size(); i++) {
                    PackageInfo info = packages.get(i);
                    if (info == null || info.applicationInfo == null
                        || (info.applicationInfo.flags & 1) != 0) {
                        continue;
                    }
                    result.add(info.packageName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean checkPermissions(List<String> packageNames) {
        // An empty set, whether because the startup task has not run yet or the scan found
        // nothing, returns true for any input, including an empty list.
        if (installedPackages.isEmpty()) {
            return true;
        }
        // Otherwise returns true on the first listed package that is installed. An empty list
        // returns false.
        for (String packageName : packageNames) {
            if (installedPackages.contains(packageName)) {
                return true;
            }
        }
        return false;
    }
}
