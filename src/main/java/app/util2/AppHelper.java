/*
 * Writes statistics events to logcat under the tag "AppEvent" and formats today's date and Chinese
 * weekday names. The numbered report methods fix the event id and send the state as the first
 * value.
 */
package app.util2;

import android.util.Log;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 统计事件与日期文字
 */
public final class AppHelper {
    private static final String TAG = "AppEvent";
    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private AppHelper() {
    }

    /** Logs one statistics event with up to three values. */
    public static void reportEvent(String eventId, String value1, String value2, String value3) {
        Log.i(TAG, "event=" + eventId + " v1=" + value1 + " v2=" + value2 + " v3=" + value3);
    }

    public static void reportEvent7(int state) {
        reportEvent("7", String.valueOf(state), null, null);
    }

    public static void reportEvent10(int state) {
        reportEvent("10", String.valueOf(state), null, null);
    }

    public static void reportEvent20(int state, Object extra) {
        // A null extra stays null rather than becoming the text "null".
        reportEvent("20", String.valueOf(state), extra == null ? null : String.valueOf(extra), null);
    }

    /** Today's date in the given pattern. */
    public static String formatDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** The weekday's name for a Calendar.DAY_OF_WEEK value (1 = Sunday). */
    public static String getWeekdayName(int dayOfWeek) {
        // Adding 7 before the modulo maps 1..7 to indexes 0..6 and maps 0 to 6. For example,
        // dayOfWeek 1 gives index 0 (Sunday), and 0 gives index 6.
        return WEEKDAYS[(dayOfWeek - 1 + 7) % 7];
    }
}
