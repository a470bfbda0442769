package app.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import app.core.channel.ChannelGate;
import app.location.StorageUtils;
import app.support.ParamInterceptor;
import imageloader.request.EventListener;
import safewallpaper.log.DensityUtil;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * AppEnvironment that passes almost every call straight to delegate. showToast and getDownloadDir
 * are the exceptions: they are handled here and never reach delegate. Wrap a host implementation
 * in this class so those two behaviours stay fixed whatever the host supplies.
 */
public class AppEnvironmentWrapper implements AppEnvironment {
    /**
     * Public and mutable. Every method reads this field at call time, so replacing it affects only
     * later calls.
     */
    public AppEnvironment delegate;

    public static boolean debugEnabled;
    /**
     * Logger.isEnabled reads this on every log call, so it must be set before any Logger method
     * runs. Until then each log call throws NullPointerException.
     */
    public static AppEnvironment defaultInstance;

    /**
     * No null check here. A null delegate throws NullPointerException on the first forwarded call,
     * not at construction.
     */
    public AppEnvironmentWrapper(AppEnvironment delegate) {
        this.delegate = delegate;
    }

    /**
     * The methods below forward their arguments and return values unchanged unless a comment says
     * otherwise.
     */
    @Override
    public String getAppName() {
        return delegate.getAppName();
    }

    @Override
    public String getAppVersion() {
        return delegate.getAppVersion();
    }

    @Override
    public String getChannel() {
        return delegate.getChannel();
    }

    @Override
    public ChannelGate getNetworkClient() {
        return delegate.getNetworkClient();
    }

    @Override
    public String getDeviceModel() {
        return delegate.getDeviceModel();
    }

    @Override
    public String getOsVersion() {
        return delegate.getOsVersion();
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
    public String getUserAgent() {
        return delegate.getUserAgent();
    }

    @Override
    public ResultListener getTracker() {
        return delegate.getTracker();
    }

    @Override
    public String getSessionId() {
        return delegate.getSessionId();
    }

    @Override
    public String getToken() {
        return delegate.getToken();
    }

    @Override
    public boolean isLoggedIn() {
        return delegate.isLoggedIn();
    }

    @Override
    public String getRegion() {
        return delegate.getRegion();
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
    public String buildPath(String dirPath, String filename) {
        return delegate.buildPath(dirPath, filename);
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
    public String getPackageName2() {
        return delegate.getPackageName2();
    }

    @Override
    public void removePref(Context context, String key) {
        delegate.removePref(context, key);
    }

    @Override
    public String getBuildTag() {
        return delegate.getBuildTag();
    }

    @Override
    public String getHardwareId() {
        return delegate.getHardwareId();
    }

    @Override
    public String getRegionCode() {
        return delegate.getRegionCode();
    }

    @Override
    public String getApiKey() {
        return delegate.getApiKey();
    }

    @Override
    public String getManufacturer() {
        return delegate.getManufacturer();
    }

    @Override
    public String getBrand() {
        return delegate.getBrand();
    }

    @Override
    public String getAdvertisingId() {
        return delegate.getAdvertisingId();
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
    public String getSerial() {
        return delegate.getSerial();
    }

    @Override
    public Map<String, String> getHeaders() {
        return delegate.getHeaders();
    }

    @Override
    public void setUserTag(String tag) {
        delegate.setUserTag(tag);
    }

    @Override
    public String getLanguage() {
        return delegate.getLanguage();
    }

    @Override
    public int getVersionCode() {
        return delegate.getVersionCode();
    }

    @Override
    public String getCountry() {
        return delegate.getCountry();
    }

    @Override
    public void showToast(Context context, int messageResId, int duration) {
        // Handled here rather than by delegate. The resource id is resolved to text first, so
        // context must be non-null, and an id that is not a string resource throws
        // Resources.NotFoundException before any toast is shown.
        DensityUtil.showToast(context, context.getResources().getString(messageResId), duration);
    }

    @Override
    public String getHost(String url) {
        return delegate.getHost(url);
    }

    @Override
    public void showMessage(Context context, String message) {
        delegate.showMessage(context, message);
    }

    @Override
    public File getDownloadDir(Context context) {
        // Also handled here. StorageUtils chooses the directory, so a delegate's getDownloadDir is
        // never called.
        return StorageUtils.getDownloadDir(context);
    }

    @Override
    public String getPrefString(String key, String defaultValue) {
        return delegate.getPrefString(key, defaultValue);
    }

    @Override
    public boolean isBlank(String str) {
        return delegate.isBlank(str);
    }

    @Override
    public void saveInt(Context context, String key, int value) {
        delegate.saveInt(context, key, value);
    }

    @Override
    public long getUptime() {
        return delegate.getUptime();
    }

    @Override
    public List<File> listFiles(File dir) {
        return delegate.listFiles(dir);
    }

    @Override
    public String getPrefValue(Context context, String key) {
        return delegate.getPrefValue(context, key);
    }

    @Override
    public int clampValue(int value, int min, int max) {
        return delegate.clampValue(value, min, max);
    }

    @Override
    public void savePrefLong(Context context, String key, long value) {
        delegate.savePrefLong(context, key, value);
    }

    @Override
    public int getPrefIntDefault(Context context, String key, int defaultValue) {
        return delegate.getPrefIntDefault(context, key, defaultValue);
    }

    @Override
    public void setEventListener(EventListener listener) {
        delegate.setEventListener(listener);
    }

    @Override
    public void submitTask(Task task) {
        delegate.submitTask(task);
    }

    @Override
    public int dpToPx(Context context, float dpValue) {
        return delegate.dpToPx(context, dpValue);
    }

    @Override
    public void closeQuietly(Closeable closeable) {
        delegate.closeQuietly(closeable);
    }

    @Override
    public int pxToDp(Context context, float pxValue) {
        return delegate.pxToDp(context, pxValue);
    }

    @Override
    public int getStatusBarHeight(Context context) {
        return delegate.getStatusBarHeight(context);
    }

    @Override
    public int getDimenPx(Context context, int resId) {
        return delegate.getDimenPx(context, resId);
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

    @Override
    public double parseDouble(String value, float defaultValue) {
        return delegate.parseDouble(value, defaultValue);
    }

    @Override
    public String getNetworkType() {
        return delegate.getNetworkType();
    }

    @Override
    public String getOperator() {
        return delegate.getOperator();
    }

    @Override
    public String getStringRes(Context context, String name, String type) {
        return delegate.getStringRes(context, name, type);
    }

    @Override
    public String getLocale() {
        return delegate.getLocale();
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
    public boolean isTimeout(long timestamp) {
        return delegate.isTimeout(timestamp);
    }

    @Override
    public String getDeviceId() {
        return delegate.getDeviceId();
    }

    @Override
    public String formatTime(long timestamp) {
        return delegate.formatTime(timestamp);
    }

    @Override
    public void saveString(Context context, String key, String value) {
        delegate.saveString(context, key, value);
    }

    @Override
    public void clearFile(File dir) throws IOException {
        // Any IOException from the delegate reaches the caller unchanged.
        delegate.clearFile(dir);
    }

    @Override
    public boolean isNetworkAvailable() {
        return delegate.isNetworkAvailable();
    }

    @Override
    public boolean isOnline(Context context) {
        return delegate.isOnline(context);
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
    public boolean hasPermission(Context context, String permission) {
        return delegate.hasPermission(context, permission);
    }

    @Override
    public boolean isExpired(long timestamp) {
        return delegate.isExpired(timestamp);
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
    public int getColorValue(int value) {
        return delegate.getColorValue(value);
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
        // As with clearFile, an IOException from the delegate reaches the caller unchanged.
        delegate.deleteFile(file);
    }

    @Override
    public Tag getExtras() {
        return delegate.getExtras();
    }
}
