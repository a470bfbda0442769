package app.applist;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The installed apps the SDK watches: each package's state and when an app was last installed or
 * removed.
 */
public class AppListState {

    public static final AppListState instance = new AppListState();

    public final Map<String, Integer> appStates = new HashMap<>();
    public final Map<String, Long> packageMap = new LinkedHashMap<>();
    public long installTime;
    public long uninstallTime;

    public static AppListState getInstance() {
        return instance;
    }

    public long getInstallTime() {
        return installTime;
    }

    public long getUninstallTime() {
        return uninstallTime;
    }
}
