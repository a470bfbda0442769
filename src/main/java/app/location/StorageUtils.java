package app.location;

import android.content.Context;

import app.sdk.api.AppEnvironmentWrapper;

import java.io.File;

/**
 * Where the SDK keeps its files: the app's external files directory when there is one, else its
 * internal files directory.
 */
public class StorageUtils {

    public static File getCacheDir(Context context) {
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), "xm_cache");
        dir.mkdirs();
        return dir;
    }

    public static String getCacheDirPath() {
        return getCacheDir(AppEnvironmentWrapper.defaultInstance.getAppContext()).getAbsolutePath();
    }

    public static File getDownloadDir(Context context) {
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), "xm_download");
        dir.mkdirs();
        return dir;
    }
}
