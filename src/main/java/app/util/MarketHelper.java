package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import java.util.List;

/**
 * 应用市场
 */
public final class MarketHelper {
    private MarketHelper() {
    }

    /** Package and activity of the first installed app that opens market:// links, or null. */
    public static String[] getMarketComponent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        if (list == null || list.isEmpty()) return null;
        ResolveInfo info = list.get(0);
        return new String[]{info.activityInfo.packageName, info.activityInfo.name};
    }
}
