/*
 * Static shortcuts that forward each call to AppEnvironmentWrapper.defaultInstance, so that
 * instance must be set before any of them runs.
 */
package app.sdk.api;

import android.content.Context;
import android.os.Handler;

/**
 * Static access to the host environment set in AppEnvironmentWrapper.defaultInstance.
 */
public final class AppUtil {

    private AppUtil() {
    }

    public static Handler getMainHandler() {
        return AppEnvironmentWrapper.defaultInstance.getMainHandler();
    }

    /**
     * Negates isBlank, so a blank string counts as empty here.
     */
    public static boolean isNotEmpty(String str) {
        return !AppEnvironmentWrapper.defaultInstance.isBlank(str);
    }

    public static int getScreenWidth(Context context) {
        return AppEnvironmentWrapper.defaultInstance.getScreenWidth(context);
    }

    public static int dpToPx(Context context, float dp) {
        return AppEnvironmentWrapper.defaultInstance.dpToPx(context, dp);
    }
}
