/*
 * Tells whether a package of a given name is installed by asking PackageManager for its info and
 * treating NameNotFoundException as absent.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class ImageTransforms {
    private ImageTransforms() {
    }

    /** Whether a package of this name is installed. */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // Null or empty input returns false without a lookup.
        if (context == null || packageName == null || packageName.isEmpty()) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
