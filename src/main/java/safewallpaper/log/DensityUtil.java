/*
 * Static helpers for the SDK. Every preference read and write goes through one private
 * SharedPreferences file, toasts are moved to the main thread, and the remaining methods convert
 * units or parse and format values for reports, with the parsers returning a fixed value instead
 * of throwing.
 */
package safewallpaper.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.ad.toast.ShowToastTask;

import java.net.URLEncoder;
import java.util.Random;

/**
 * Small helpers the SDK shares: preferences in one file, toasts, unit conversion, parsing and
 * formatting of report values.
 */
public class DensityUtil {

    /**
     * Renaming this file loses everything stored under the old name.
     */
    public static final String PREFS_NAME = "xm_sdk_prefs";

    public static Random random;
    public static long lastClickTime;

    public static SharedPreferences getSharedPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getPrefInt(Context context, String key) {
        return getPrefIntDefault(context, key, 0);
    }

    public static int getPrefIntDefault(Context context, String key, int defValue) {
        return getSharedPrefs(context).getInt(key, defValue);
    }

    public static long getPrefLong(Context context, String key, long defValue) {
        return getSharedPrefs(context).getLong(key, defValue);
    }

    public static void savePrefLong(Context context, String key, long value) {
        // apply writes to disk in the background, and the new value is readable from the
        // preferences at once.
        getSharedPrefs(context).edit().putLong(key, value).apply();
    }

    public static String getStoredString(Context context, String key, String defValue) {
        return getSharedPrefs(context).getString(key, defValue);
    }

    public static void putStoredString(Context context, String key, String value) {
        getSharedPrefs(context).edit().putString(key, value).apply();
    }

    public static void removePref(Context context, String key) {
        getSharedPrefs(context).edit().remove(key).apply();
    }

    /**
     * Shown on the main thread whatever thread asks.
     */
    public static void showToast(Context context, String message, int duration) {
        ShowToastTask task = new ShowToastTask(context, message, duration);
        // On the main thread the toast runs inline; from any other thread it is posted to the main
        // looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    /**
     * True while the device has a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds the result: 10 dp at density 2.75 is 27.5, giving 28
        // px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static String encodeUrl(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        try {
            // Spaces become + and non-ASCII text becomes UTF-8 percent escapes.
            return URLEncoder.encode(input, "UTF-8");
        } catch (Exception e) {
            return input;
        }
    }

    public static int clampValue(int value, int min, int max) {
        // clampValue(15, 0, 10) gives 10, and when min exceeds max, min wins.
        return Math.max(min, Math.min(max, value));
    }

    /**
     * 0 for text that is not a whole number.
     */
    public static int parseIntValue(String value) {
        try {
            // Null input throws inside the try and gives 0; " 42 " gives 42, and "4.2" gives 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The price a bidding ad carries as its id; -1 when the id holds no number.
     */
    public static int toPrice(String adId) {
        try {
            // The same parse as parseIntValue, but -1 marks a missing price so that a real price
            // of 0 stays distinguishable.
            return Integer.parseInt(adId.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    public static String formatFloat(float value) {
        return String.valueOf(value);
    }

    /**
     * A latitude or longitude with six decimals, the precision a location fix carries.
     */
    public static String formatCoordinate(float value) {
        // Locale.US keeps a dot as the separator on every device; 31.2f prints as 31.200001
        // because of float precision.
        return String.format(java.util.Locale.US, "%.6f", value);
    }

    public static String toFlagString(boolean flag) {
        return flag ? "1" : "0";
    }
}
