package app.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import app.core.channel.ChannelGate;
import app.support.ParamInterceptor;
import imageloader.request.EventListener;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Services the host supplies to this SDK: app and device information, preferences, files, UI
 * helpers, network state and task scheduling. AppEnvironmentWrapper forwards most of these calls
 * to one instance.
 */
public interface AppEnvironment {

    String getAppName();
    String getAppVersion();
    String getChannel();
    ChannelGate getNetworkClient();
    String getDeviceModel();
    String getOsVersion();
    ParamInterceptor getUserProfile();
    boolean isDebugBuild();
    String getUserAgent();
    ResultListener getTracker();
    String getSessionId();
    String getToken();
    boolean isLoggedIn();
    String getRegion();
    Handler getMainHandler();
    boolean isActivityAlive(Activity activity);
    String buildPath(String dirPath, String filename);
    /**
     * Some preference accessors take a Context and others, such as getPrefString and getLongPref,
     * do not, so implementations must reach storage without one.
     */
    String getCachedString(Context context, String key);
    int getPrefInt(Context context, String key);
    boolean isFirstLaunch();
    String getPackageName2();
    void removePref(Context context, String key);
    String getBuildTag();
    String getHardwareId();
    String getRegionCode();
    String getApiKey();
    String getManufacturer();
    String getBrand();
    String getAdvertisingId();
    ImageLoader getImageLoader();
    ConfigProvider getConfigProvider();
    boolean isTablet();
    String getSerial();
    Map<String, String> getHeaders();
    void setUserTag(String tag);
    String getLanguage();
    int getVersionCode();
    String getCountry();
    void showToast(Context context, int messageResId, int duration);
    String getHost(String url);
    void showMessage(Context context, String message);
    File getDownloadDir(Context context);
    String getPrefString(String key, String defaultValue);
    boolean isBlank(String str);
    void saveInt(Context context, String key, int value);
    long getUptime();
    List<File> listFiles(File dir);
    String getPrefValue(Context context, String key);
    /**
     * The value comes first and the bounds after it, as value, min, max.
     */
    int clampValue(int value, int min, int max);
    void savePrefLong(Context context, String key, long value);
    int getPrefIntDefault(Context context, String key, int defaultValue);
    void setEventListener(EventListener listener);
    /**
     * Each Task carries its own Priority and tag; ordering between tasks is left to the
     * implementation.
     */
    void submitTask(Task task);
    /**
     * dpToPx and pxToDp take a float but return an int, so fractional results are rounded or
     * truncated by the implementation.
     */
    int dpToPx(Context context, float dp);
    void closeQuietly(Closeable closeable);
    int pxToDp(Context context, float px);
    int getStatusBarHeight(Context context);
    int getDimenPx(Context context, int resId);
    Context getAppContext();
    String formatDate(Date date);
    void registerActivityHook(ActivityHook hook);
    /**
     * The default is a float and the result a double, so a default of 0.1f arrives widened to
     * about 0.10000000149.
     */
    double parseDouble(String value, float defaultValue);
    String getNetworkType();
    String getOperator();
    String getStringRes(Context context, String name, String type);
    String getLocale();
    boolean isNumeric(String str);
    boolean isValidUrl(String url);
    long getPrefLong(Context context, String key, long defaultValue);
    boolean isTimeout(long timestamp);
    String getDeviceId();
    String formatTime(long timestamp);
    void saveString(Context context, String key, String value);
    void clearFile(File dir) throws IOException;
    boolean isNetworkAvailable();
    boolean isOnline(Context context);
    String encodeUrl(String url);
    String formatInt(int number);
    boolean hasPermission(Context context, String permission);
    boolean isExpired(long timestamp);
    long getLongPref(String key, long defaultValue);

    Activity getCurrentActivity();
    float getDensityScale(Context context, int dimen);
    int getColorValue(int value);
    int getScreenWidth(Context context);
    int parseIntValue(String value);
    String formatFloat(float value);
    String boolToString(boolean flag);
    void deleteFile(File file) throws IOException;
    Tag getExtras();
}
