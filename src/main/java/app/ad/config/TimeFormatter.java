package app.ad.config;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The clock format of the lock-screen scenes.
 */
public class TimeFormatter {
    public static final DateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINA);
}
