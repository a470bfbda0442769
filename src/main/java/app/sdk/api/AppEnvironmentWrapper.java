/*
 * Implements AppEnvironment by forwarding calls to another AppEnvironment held in the public
 * delegate field, so a host supplies one implementation and the SDK sees it through this wrapper.
 * Two methods do not forward: the resource-id showToast resolves the text itself and shows it
 * through DensityUtil, and getDownloadDir asks StorageUtils directly. The static defaultInstance
 * is the instance Logger consults, so it must be assigned before any Logger call. The delegate
 * must be non-null before any forwarded call.
 */
package app.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import app.core.channel.ChannelGate;
import app.location.StorageUtils;
import app.support.ParamInterceptor;
import com.android.volley.Request;
import safewallpaper.log.DensityUtil;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AppEnvironmentWrapper implements AppEnvironment {
    /**
     * Target of every forwarded call. It is public and not final, so reassigning it redirects all
     * later calls, and a null value makes each forwarded method throw NullPointerException.
     */
    public AppEnvironment delegate;

    /**
     * Static, so one value is shared by all wrappers.
     */
    public static boolean debugEnabled;
    /**
     * Process-wide instance that Logger.isEnabled reads for isBlank, getAppContext and isValidUrl;
     * while it is null, each Logger call throws NullPointerException. Its type is the interface,
     * so it need not be a wrapper.
     */
    public static AppEnvironment defaultInstance;

    /**
     * Stores the delegate without a null check, so a null argument only fails later, at the first
     * forwarded call.
     */
    public AppEnvironmentWrapper(AppEnvironment delegate) {
        this.delegate = delegate;
    }

    /**
     * getNetworkClient through getHeaders forward unchanged and return whatever object the
     * delegate hands back, so whether it is shared or copied is up to the delegate.
     */
    @Override
    public ChannelGate getNetworkClient() {
        return delegate.getNetworkClient();
    }

    @Override
    public ParamInterceptor getUserProfile() {
        return delegate.getUserProfile();
    }

    @Override
    public boolean isDebugBuild() {
        return delegate.isDebugBuild();
    }

    @Override
    public ResultListener getTracker() {
        return delegate.getTracker();
    }

    @Override
    public boolean isNetworkAvailable() {
        return delegate.isNetworkAvailable();
    }

    @Override
    public Handler getMainHandler() {
        return delegate.getMainHandler();
    }

    @Override
    public boolean isActivityAlive(Activity activity) {
        return delegate.isActivityAlive(activity);
    }

    @Override
    public String getCachedString(Context context, String key) {
        return delegate.getCachedString(context, key);
    }

    @Override
    public int getPrefInt(Context context, String key) {
        return delegate.getPrefInt(context, key);
    }

    @Override
    public boolean isFirstLaunch() {
        return delegate.isFirstLaunch();
    }

    @Override
    public void removePref(Context context, String key) {
        delegate.removePref(context, key);
    }

    @Override
    public ImageLoader getImageLoader() {
        return delegate.getImageLoader();
    }

    @Override
    public ConfigProvider getConfigProvider() {
        return delegate.getConfigProvider();
    }

    @Override
    public boolean isTablet() {
        return delegate.isTablet();
    }

    @Override
    public Map<String, String> getHeaders() {
        return delegate.getHeaders();
    }

    @Override
    public void showToast(Context context, int messageResId, int duration) {
        // Unlike the String overload, this does not forward. It resolves the id through the
        // Context's resources, so an unknown id throws Resources.NotFoundException and a null
        // Context throws NullPointerException. The text then goes to DensityUtil.showToast rather
        // than to the delegate.
        DensityUtil.showToast(context, context.getResources().getString(messageResId), duration);
    }

    @Override
    public String getHost(String url) {
        return delegate.getHost(url);
    }

    @Override
    public void installApk(Context context, String apkPath) {
        delegate.installApk(context, apkPath);
    }

    @Override
    public File getDownloadDir(Context context) {
        // Bypasses the delegate and takes the directory from StorageUtils, so a delegate's own
        // getDownloadDir is never reached through this wrapper.
        return StorageUtils.getDownloadDir(context);
    }

    @Override
    public boolean isBlank(String str) {
        return delegate.isBlank(str);
    }

    @Override
    public List<File> listFiles(File dir) {
        return delegate.listFiles(dir);
    }

    @Override
    public int clampValue(int value, int min, int max) {
        return delegate.clampValue(value, min, max);
    }

    @Override
    public int getPrefIntDefault(Context context, String key, int defaultValue) {
        return delegate.getPrefIntDefault(context, key, defaultValue);
    }

    /**
     * setEventListener, submitTask and the helpers below pass their arguments on as given, so any
     * priority handling of a Task is the delegate's.
     */
    @Override
    public void setEventListener(Request<?> request) {
        delegate.setEventListener(request);
    }

    @Override
    public void submitTask(Task task) {
        delegate.submitTask(task);
    }

    /**
     * dpToPx and the other conversion helpers forward, so rounding of the float input is whatever
     * the delegate does.
     */
    @Override
    public int dpToPx(Context context, float dp) {
        return delegate.dpToPx(context, dp);
    }

    @Override
    public void closeQuietly(Closeable closeable) {
        delegate.closeQuietly(closeable);
    }

    @Override
    public Context getAppContext() {
        return delegate.getAppContext();
    }

    @Override
    public String formatDate(Date date) {
        return delegate.formatDate(date);
    }

    @Override
    public void registerActivityHook(ActivityHook hook) {
        delegate.registerActivityHook(hook);
    }

    /**
     * Passes the float default straight through; no widening happens here.
     */
    @Override
    public double parseDouble(String value, float defaultValue) {
        return delegate.parseDouble(value, defaultValue);
    }

    @Override
    public String getStringRes(Context context, String key, String defaultValue) {
        return delegate.getStringRes(context, key, defaultValue);
    }

    @Override
    public boolean isNumeric(String str) {
        return delegate.isNumeric(str);
    }

    @Override
    public boolean isValidUrl(String url) {
        return delegate.isValidUrl(url);
    }

    @Override
    public long getPrefLong(Context context, String key, long defaultValue) {
        return delegate.getPrefLong(context, key, defaultValue);
    }

    @Override
    public String formatTime(long timestamp) {
        return delegate.formatTime(timestamp);
    }

    @Override
    public void saveString(Context context, String key, String value) {
        delegate.saveString(context, key, value);
    }

    /**
     * A checked IOException from the delegate reaches the caller unchanged, and deleteFile behaves
     * the same way.
     */
    @Override
    public void clearFile(File dir) throws IOException {
        delegate.clearFile(dir);
    }

    @Override
    public boolean isNotificationTextDark(Context context) {
        return delegate.isNotificationTextDark(context);
    }

    @Override
    public String encodeUrl(String url) {
        return delegate.encodeUrl(url);
    }

    @Override
    public String formatInt(int number) {
        return delegate.formatInt(number);
    }

    @Override
    public boolean hasPermission(Context context, String url) {
        return delegate.hasPermission(context, url);
    }

    @Override
    public long getLongPref(String key, long defaultValue) {
        return delegate.getLongPref(key, defaultValue);
    }

    @Override
    public Activity getCurrentActivity() {
        return delegate.getCurrentActivity();
    }

    @Override
    public float getDensityScale(Context context, int dimen) {
        return delegate.getDensityScale(context, dimen);
    }

    @Override
    public int getScreenWidth(Context context) {
        return delegate.getScreenWidth(context);
    }

    @Override
    public int parseIntValue(String value) {
        return delegate.parseIntValue(value);
    }

    @Override
    public String formatFloat(float value) {
        return delegate.formatFloat(value);
    }

    @Override
    public String boolToString(boolean flag) {
        return delegate.boolToString(flag);
    }

    @Override
    public void deleteFile(File file) throws IOException {
        delegate.deleteFile(file);
    }

    @Override
    public Tag getExtras() {
        return delegate.getExtras();
    }

    /**
     * The location name and His getters forward unchanged, so their values, including any null,
     * come straight from the delegate.
     */
    @Override
    public String getPositionName() {
        return delegate.getPositionName();
    }

    @Override
    public String getCountryName() {
        return delegate.getCountryName();
    }

    @Override
    public String getProvinceName() {
        return delegate.getProvinceName();
    }

    @Override
    public String getCityName() {
        return delegate.getCityName();
    }

    @Override
    public String getHisCid() {
        return delegate.getHisCid();
    }

    @Override
    public String getHisCidc() {
        return delegate.getHisCidc();
    }

    @Override
    public String getHisPid() {
        return delegate.getHisPid();
    }

    /**
     * Each endpoint URL getter from here through getHbaseLinkUrl forwards to the delegate, so
     * reassigning delegate changes the URLs the SDK uses from the next call on.
     */
    @Override
    public String getSdkCommonReportUrl() {
        return delegate.getSdkCommonReportUrl();
    }

    @Override
    public String getSdkRequestReportUrl() {
        return delegate.getSdkRequestReportUrl();
    }

    @Override
    public String getSdkReturnReportUrl() {
        return delegate.getSdkReturnReportUrl();
    }

    @Override
    public String getSdkShowReportUrl() {
        return delegate.getSdkShowReportUrl();
    }

    @Override
    public String getSdkClickReportUrl() {
        return delegate.getSdkClickReportUrl();
    }

    @Override
    public String getSdkFinalPlayUrl() {
        return delegate.getSdkFinalPlayUrl();
    }

    @Override
    public String getTriggerReportUrl() {
        return delegate.getTriggerReportUrl();
    }

    @Override
    public String getDspRequestUrl() {
        return delegate.getDspRequestUrl();
    }

    @Override
    public String getUnionRequestUrl() {
        return delegate.getUnionRequestUrl();
    }

    @Override
    public String getCloudCtrlUrl() {
        return delegate.getCloudCtrlUrl();
    }

    @Override
    public String getExternalCtrlUrl() {
        return delegate.getExternalCtrlUrl();
    }

    @Override
    public String getExternalLogUrl() {
        return delegate.getExternalLogUrl();
    }

    @Override
    public String getExtInfoUrl() {
        return delegate.getExtInfoUrl();
    }

    @Override
    public String getHbaseLinkUrl() {
        return delegate.getHbaseLinkUrl();
    }

    /**
     * randomInt and isClickAllowed forward, so the range rules for the bound belong to the
     * delegate.
     */
    @Override
    public int randomInt(int bound) {
        return delegate.randomInt(bound);
    }

    @Override
    public boolean isClickAllowed() {
        return delegate.isClickAllowed();
    }

    @Override
    public String getCacheDirPath() {
        return delegate.getCacheDirPath();
    }

    /**
     * getCacheDirPath and getCacheDir both forward, so the wrapper does nothing to keep the string
     * form and the File form consistent.
     */
    @Override
    public File getCacheDir(Context context) {
        return delegate.getCacheDir(context);
    }

    /**
     * Forwards the delegate's foreground start time; nothing is cached here, so each call reads it
     * afresh.
     */
    @Override
    public long getStartTime() {
        return delegate.getStartTime();
    }

    @Override
    public String getEncodedAppList() {
        return delegate.getEncodedAppList();
    }

    @Override
    public int spToPx(Context context, float sp) {
        return delegate.spToPx(context, sp);
    }

    @Override
    public int getScreenHeight(Context context) {
        return delegate.getScreenHeight(context);
    }

    @Override
    public int getColor(Context context, int colorRes) {
        return delegate.getColor(context, colorRes);
    }

    @Override
    public String generateRequestId() {
        return delegate.generateRequestId();
    }

    /**
     * This String overload forwards, unlike the resource-id overload above, so the two can show
     * toasts by different means.
     */
    @Override
    public void showToast(Context context, String message, int duration) {
        delegate.showToast(context, message, duration);
    }

    @Override
    public void launchApp(Context context, String packageName) {
        delegate.launchApp(context, packageName);
    }

    @Override
    public boolean isAppForeground() {
        return delegate.isAppForeground();
    }

    /**
     * removeFile takes a path string and declares no exception, while deleteFile takes a File and
     * declares IOException; both forward.
     */
    @Override
    public void removeFile(String path) {
        delegate.removeFile(path);
    }

    @Override
    public int getCpuCount() {
        return delegate.getCpuCount();
    }

    @Override
    public String getApkPackageName(Context context, String apkPath) {
        return delegate.getApkPackageName(context, apkPath);
    }

    @Override
    public void saveLongPref(Context context, String key, long value) {
        delegate.saveLongPref(context, key, value);
    }

    /**
     * Returns the delegate's digest string as is.
     */
    @Override
    public String md5(String input) {
        return delegate.md5(input);
    }

    @Override
    public long parseLong(String value, long defaultValue) {
        return delegate.parseLong(value, defaultValue);
    }

    /**
     * getShorter and getLonger forward, so the null-handling rule stated on the interface holds
     * only if the delegate keeps it.
     */
    @Override
    public String getShorter(String first, String second) {
        return delegate.getShorter(first, second);
    }

    @Override
    public String getLonger(String first, String second) {
        return delegate.getLonger(first, second);
    }

    @Override
    public boolean hasEnoughSpace(long requiredBytes) {
        return delegate.hasEnoughSpace(requiredBytes);
    }

    /**
     * Forwards the ad source type, style and level unchanged to look up the mediation loader key.
     */
    @Override
    public int getLoaderKey(int adType, int adStyle, int level) {
        return delegate.getLoaderKey(adType, adStyle, level);
    }
}
