/*
 * Host-side services the SDK reaches through one interface: network client and headers,
 * preferences, files and cache dirs, screen metrics and unit conversion, toasts, app install and
 * launch, location names, and the report and request endpoint URLs. AppEnvironmentWrapper
 * implements it and passes nearly every call to another AppEnvironment held in its delegate field.
 * Failures surface as checked exceptions only where declared: clearFile and deleteFile throw
 * IOException, and the other methods declare none.
 */
package app.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import app.core.channel.ChannelGate;
import app.support.ParamInterceptor;
import com.android.volley.Request;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface AppEnvironment {
    ChannelGate getNetworkClient();
    ParamInterceptor getUserProfile();
    boolean isDebugBuild();
    ResultListener getTracker();
    boolean isNetworkAvailable();
    Handler getMainHandler();
    boolean isActivityAlive(Activity activity);
    /**
     * Some preference accessors take a Context and others, such as getLongPref,
     * do not, so implementations must reach storage without one.
     */
    String getCachedString(Context context, String key);
    /**
     * Reads an int preference with no caller-chosen default; getPrefIntDefault below takes one.
     */
    int getPrefInt(Context context, String key);
    boolean isFirstLaunch();
    void removePref(Context context, String key);
    ImageLoader getImageLoader();
    ConfigProvider getConfigProvider();
    boolean isTablet();
    Map<String, String> getHeaders();
    /**
     * Takes a string resource id, while the String overload further down takes the text itself.
     * AppEnvironmentWrapper resolves the id through the Context's resources before showing it.
     */
    void showToast(Context context, int messageResId, int duration);
    String getHost(String url);
    void installApk(Context context, String apkPath);
    File getDownloadDir(Context context);
    boolean isBlank(String str);
    List<File> listFiles(File dir);
    int clampValue(int value, int min, int max);
    int getPrefIntDefault(Context context, String key, int defaultValue);
    void setEventListener(Request<?> request);
    /**
     * Takes a Task, which is a Runnable that also reports a Priority and a tag string.
     */
    void submitTask(Task task);
    /**
     * dpToPx takes a float but returns an int, so fractional results are rounded or
     * truncated by the implementation.
     */
    int dpToPx(Context context, float dp);
    void closeQuietly(Closeable closeable);
    Context getAppContext();
    String formatDate(Date date);
    void registerActivityHook(ActivityHook hook);
    /**
     * The default is passed as a float while the result is a double.
     */
    double parseDouble(String value, float defaultValue);
    String getStringRes(Context context, String key, String defaultValue);
    boolean isNumeric(String str);
    boolean isValidUrl(String url);
    long getPrefLong(Context context, String key, long defaultValue);
    String formatTime(long timestamp);
    void saveString(Context context, String key, String value);
    void clearFile(File dir) throws IOException;
    boolean isNotificationTextDark(Context context);
    String encodeUrl(String url);
    String formatInt(int number);
    boolean hasPermission(Context context, String url);
    long getLongPref(String key, long defaultValue);

    Activity getCurrentActivity();
    /**
     * Takes an int dimen alongside the Context and returns a float scale.
     */
    float getDensityScale(Context context, int dimen);
    int getScreenWidth(Context context);
    int parseIntValue(String value);
    String formatFloat(float value);
    String boolToString(boolean flag);
    void deleteFile(File file) throws IOException;
    Tag getExtras();

    String getPositionName();
    String getCountryName();
    String getProvinceName();
    String getCityName();
    String getHisCid();
    String getHisCidc();
    String getHisPid();
    /**
     * Each getter from here through getHbaseLinkUrl returns one endpoint URL as a String.
     */
    String getSdkCommonReportUrl();
    String getSdkRequestReportUrl();
    String getSdkReturnReportUrl();
    String getSdkShowReportUrl();
    String getSdkClickReportUrl();
    String getSdkFinalPlayUrl();
    String getTriggerReportUrl();
    String getDspRequestUrl();
    String getUnionRequestUrl();
    String getCloudCtrlUrl();
    String getExternalCtrlUrl();
    String getExternalLogUrl();
    String getExtInfoUrl();
    String getHbaseLinkUrl();
    int randomInt(int bound);
    boolean isClickAllowed();
    /**
     * The cache directory comes in two forms: a path string that needs no Context, and a File from
     * getCacheDir that needs one.
     */
    String getCacheDirPath();
    File getCacheDir(Context context);
    /**
     * elapsedRealtime at which the app last came to the foreground.
     */
    long getStartTime();
    String getEncodedAppList();
    /**
     * Like dpToPx, converts a float to whole pixels returned as an int.
     */
    int spToPx(Context context, float sp);
    int getScreenHeight(Context context);
    int getColor(Context context, int colorRes);
    String generateRequestId();
    void showToast(Context context, String message, int duration);
    void launchApp(Context context, String packageName);
    boolean isAppForeground();
    void removeFile(String path);
    int getCpuCount();
    String getApkPackageName(Context context, String apkPath);
    void saveLongPref(Context context, String key, long value);
    String md5(String input);
    long parseLong(String value, long defaultValue);
    /**
     * Of two strings, the shorter one and the longer one; null loses to a non-null string.
     */
    String getShorter(String first, String second);
    String getLonger(String first, String second);
    /**
     * The requirement is given in bytes as a long.
     */
    boolean hasEnoughSpace(long requiredBytes);
    /**
     * Key of the mediation loader registered for an ad source type, style and level.
     */
    int getLoaderKey(int adType, int adStyle, int level);
}
