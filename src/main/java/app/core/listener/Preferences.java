package app.core.listener;

/**
 * Key-value settings of the app.
 */
public interface Preferences {
    int getInt(String key, int defaultValue);

    void putInt2(String key, int value);

    String getString(String key, String defaultValue);

    void putString(String key, String value);

    boolean getBoolean(String key, boolean defaultValue);

    void putBoolean(String key, boolean value);

    long getLong(String key, long defaultValue);

    void putLong(String key, long value);
}
