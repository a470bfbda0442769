/*
 * Implements Preferences by passing each call to a DensityUtil helper, using the app context from
 * services. Booleans are stored as the ints 1 and 0 under the same key, so getBoolean and getInt
 * read the same stored value.
 */
package app.install;

import app.core.listener.Preferences;
import app.sdk.api.AppEnvironment;
import app.sdk.api.AppEnvironmentWrapper;
import safewallpaper.log.DensityUtil;

/**
 * Preference store backed by shared preferences.
 */
public class PrefsStore implements Preferences {
    public AppEnvironment services = AppEnvironmentWrapper.defaultInstance;

    @Override
    public int getInt(String key, int defaultValue) {
        return DensityUtil.getPrefIntDefault(services.getAppContext(), key, defaultValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        // true is stored as 1 and false as 0; apply updates memory at once and writes to disk
        // asynchronously.
        DensityUtil.getSharedPrefs(services.getAppContext())
            .edit().putInt(key, value ? 1 : 0).apply();
    }

    @Override
    public void putInt2(String key, int value) {
        // Written with apply, so the value is visible in memory immediately and saved to disk
        // later.
        DensityUtil.getSharedPrefs(services.getAppContext())
            .edit().putInt(key, value).apply();
    }

    @Override
    public void putLong(String key, long value) {
        DensityUtil.savePrefLong(services.getAppContext(), key, value);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return DensityUtil.getPrefLong(services.getAppContext(), key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return DensityUtil.getStoredString(services.getAppContext(), key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        // Only a stored 1 reads as true, so a stored 2 reads false. A missing key maps the default
        // to 1 or 0 and so returns the default.
        return DensityUtil.getPrefIntDefault(services.getAppContext(), key, defaultValue ? 1 : 0) == 1;
    }

    @Override
    public void putString(String key, String value) {
        DensityUtil.putStoredString(services.getAppContext(), key, value);
    }
}
