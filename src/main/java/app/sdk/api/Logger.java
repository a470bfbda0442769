package app.sdk.api;

import android.util.Log;

import app.location.CellUtils;

import java.util.HashSet;
import java.util.Set;

public class Logger {

    /**
     * Public and mutable, so entries can be added at runtime. Logs are written only for device IDs
     * in this set.
     */
    public static Set<String> allowedDeviceIds = new HashSet<>();

    static {
        allowedDeviceIds.add("123456789012345");
        allowedDeviceIds.add("123456789012346");
    }

    /**
     * Shared by all callers. isEnabled fills it lazily.
     */
    public static String cachedDeviceId;

    public static void debug(String tag, String message) {
        if (isEnabled()) {
            Log.d(tag, message);
        }
    }

    public static void error(String tag, String message, Throwable throwable) {
        if (isEnabled()) {
            Log.e(tag, message, throwable);
        }
    }

    public static void debugWithThrowable(String tag, String message, Throwable throwable) {
        if (isEnabled()) {
            Log.d(tag, message, throwable);
        }
    }

    // 仅在设备ID属于白名单时输出日志
    public static boolean isEnabled() {
        // The ID is fetched only while none is cached. If the lookup throws, the earlier value
        // is kept.
        if (AppEnvironmentWrapper.defaultInstance.isBlank(cachedDeviceId)) {
            try {
                // 获取IMEI
                cachedDeviceId = CellUtils.getImei(AppEnvironmentWrapper.defaultInstance.getAppContext());
            } catch (Exception e) {
                // 忽略获取异常
            }
        }

        // True only when the ID is not a URL and also appears in allowedDeviceIds.
        return !AppEnvironmentWrapper.defaultInstance.isValidUrl(cachedDeviceId) && allowedDeviceIds.contains(cachedDeviceId);
    }

}
