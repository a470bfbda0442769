package lib.helper.stats.report;

import app.util2.AppHelper;

/**
 * Statistics of the scenes shown outside the app.
 */
public class Reporter {

    public static class AppUtils {

        /**
         * Records one lock-screen ad shown.
         */
        public static void recordMoke1() {
            AppHelper.reportEvent("moke", "1", null, null);
        }
    }
}
