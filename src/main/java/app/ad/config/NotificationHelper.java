package app.ad.config;

import android.app.KeyguardManager;
import android.content.Context;
import android.util.DisplayMetrics;

import com.fenvenex.mediation.R;

import app.sdk.api.AppEnvironmentWrapper;

/**
 * Helpers of the lock-screen scenes: the keyguard, the screen size class and the weather icons.
 */
public class NotificationHelper {

    /**
     * Lets the scene leave the lock screen: the keyguard is turned off for this app's windows.
     */
    @SuppressWarnings("deprecation")
    public static void disableKeyguard(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager != null) {
            keyguardManager.newKeyguardLock("moke").disableKeyguard();
        }
    }

    /**
     * A screen at least 640 dp tall counts as large.
     */
    public static boolean isLargeScreen() {
        DisplayMetrics metrics = AppEnvironmentWrapper.defaultInstance.getAppContext().getResources().getDisplayMetrics();
        return metrics.heightPixels / metrics.density >= 640;
    }

    /**
     * The icon of a weather id ("00" sunny, "01"-"02" cloudy, "13"-"17" and "26"-"28" snow, other
     * precipitation rain).
     */
    public static int weatherIconRes(String weatherId) {
        int id;
        try {
            id = Integer.parseInt(weatherId.trim());
        } catch (Exception e) {
            return R.drawable.moke_weather_cloudy;
        }
        if (id == 0) {
            return R.drawable.moke_weather_sunny;
        }
        if (id <= 2 || id == 18 || id >= 29) {
            return R.drawable.moke_weather_cloudy;
        }
        if ((id >= 13 && id <= 17) || (id >= 26 && id <= 28)) {
            return R.drawable.moke_weather_snow;
        }
        return R.drawable.moke_weather_rain;
    }
}
