/*
 * Implements the SDK's AppEnvironment contract on Android, giving the SDK one object for
 * endpoints, networking, background tasks, storage, preferences, location fields and screen and UI
 * helpers. init builds the single instance, registers the activity tracker and publishes the
 * instance through AppEnvironmentWrapper.defaultInstance, and several methods here call back into
 * the SDK through that wrapper. Each endpoint getter takes the URL held by the LinkConfig
 * singleton when it passes isValidUrl, and otherwise asks the UrlConfig reached through that
 * config's settings. Volley requests go to one RequestQueue started in the constructor, and tasks
 * go to the shared TaskScheduler. Many small helpers delegate to DensityUtil, whose static Random
 * and last-click timestamp are shared by every caller in the process.
 */
package app.support;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import app.activity.ActivityTracker;
import app.applist.AppListState;
import app.config.AppConfig;
import app.applist.LinkConfig;
import app.core.channel.ChannelGate;
import app.core.registry.Bootstrap;
import app.image.GlideImageLoader;
import app.location.CellUtils;
import app.location.DeviceInfo;
import app.location.LocationHelper;
import app.location.LastModifiedComparator;
import app.location.StorageUtils;
import app.sdk.api.ActivityHook;
import app.sdk.api.AppEnvironment;
import app.sdk.api.AppEnvironmentWrapper;
import app.sdk.api.ConfigProvider;
import app.sdk.api.ImageLoader;
import app.sdk.api.Logger;
import app.sdk.api.Priority;
import app.sdk.api.ResultListener;
import app.sdk.api.Tag;
import app.sdk.api.Task;
import app.sdk.api.UrlConfig;
import app.text.TextUtils2;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import safewallpaper.log.DensityUtil;

import task.queue.TaskScheduler;
import task.queue.PriorityTask;
import task.queue.RunnableTask;
import task.queue.TaskRunner;
import g.c.a.d.threads.ExecutorHolder;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most getters either return a constructor argument or read a process-wide singleton
 * (LocationHelper, LinkConfig, ActivityTracker, AppListState), so results change as those
 * singletons are updated.
 */
public class DeviceHelper implements AppEnvironment {

    /**
     * The instance that init builds and wraps in AppEnvironmentWrapper.defaultInstance; it stays
     * null until init runs.
     */
    public static DeviceHelper instance;

    /**
     * Handed back unchanged by getTracker; init passes null, so callers must allow for a null
     * tracker.
     */
    public final ResultListener activityTracker;
    public ParamInterceptor store;
    /**
     * Volley queue behind setEventListener; it caches responses on disk under the app cache
     * directory in a folder named volley.
     */
    public RequestQueue registry;
    public ImageLoader provider;
    public Application application;
    public Tag settings;
    /**
     * Always a TaskRunner as built here, because submitTask casts it to that class.
     */
    public task.api.TaskScheduler executor;
    public boolean debuggable;
    public Handler mainHandler;
    public ConfigProvider callback;
    /**
     * Left null by the constructor and set by init only after the wrapper exists, so
     * getNetworkClient returns null on an instance that init did not build.
     */
    public ChannelGate bootstrap;
    public UrlConfig manager;

    /**
     * The request queue is started here; every request the SDK hands to setEventListener goes
     * through it, over the given HTTP stack or HttpURLConnection when none is given.
     */
    public DeviceHelper(Application application,
                        Tag settings,
                        ConfigProvider callback,
                        UrlConfig manager,
                        boolean debugBuild,
                        ImageLoader imageProvider,
                        BaseHttpStack strategy,
                        ResultListener tracker) {
        this.application = application;
        // A null settings argument is replaced with an AdConfig built from the same Application,
        // so getExtras never returns null.
        this.settings = settings != null ? settings : new AdConfig(application);
        this.callback = callback;
        this.manager = manager;
        debuggable = debugBuild;
        store = new ParamInterceptor();
        // With no HTTP stack given, BasicNetwork runs over HurlStack, which uses
        // HttpURLConnection.
        registry = new RequestQueue(new DiskBasedCache(new File(application.getCacheDir(), "volley")),
                new BasicNetwork(strategy != null ? strategy : new HurlStack()));
        // start launches the queue's cache and network dispatcher threads; requests added before
        // this call wait in the queue until it runs.
        registry.start();
        // A null loader argument falls back to Glide, so getImageLoader never returns null.
        provider = imageProvider != null ? imageProvider : new GlideImageLoader();
        executor = new TaskRunner();
        mainHandler = new Handler(Looper.getMainLooper());
        activityTracker = tracker;
    }

    @Override
    public String getPositionName() {
        return LocationHelper.LocationHelperHolder.instance.positionName;
    }

    @Override
    public String getCountryName() {
        return LocationHelper.LocationHelperHolder.instance.countryName;
    }

    @Override
    public String getSdkCommonReportUrl() {
        String urlTemplate = LinkConfig.urlTemplate;
        LinkConfig config = LinkConfig.LinkConfigHolder.instance;
        // Uses the LinkConfig URL when isValidUrl accepts it (non-empty and starting with http),
        // and otherwise the default from config.settings.manager; the other endpoint getters below
        // repeat this choice.
        return AppEnvironmentWrapper.defaultInstance.isValidUrl(config.sdkCommonReportUrl) ? config.sdkCommonReportUrl : config.settings.manager.getSdkCommonReportUrl();
    }

    @Override
    public ChannelGate getNetworkClient() {
        return bootstrap;
    }

    @Override
    public String getDspRequestUrl() {
        String urlTemplate = LinkConfig.urlTemplate;
        LinkConfig config = LinkConfig.LinkConfigHolder.instance;
        return AppEnvironmentWrapper.defaultInstance.isValidUrl(config.dspRequestUrl) ? config.dspRequestUrl : config.settings.manager.getDspRequestUrl();
    }

    @Override
    public String getHisCidc() {
        return LocationHelper.LocationHelperHolder.instance.hisCidc;
    }

    @Override
    public ParamInterceptor getUserProfile() {
        return store;
    }

    @Override
    public boolean isDebugBuild() {
        return debuggable;
    }

    @Override
    public String getTriggerReportUrl() {
        String urlTemplate = LinkConfig.urlTemplate;
        LinkConfig config = LinkConfig.LinkConfigHolder.instance;
        return AppEnvironmentWrapper.defaultInstance.isValidUrl(config.triggerReportUrl) ? config.triggerReportUrl : config.settings.manager.getTriggerReportUrl();
    }

    @Override
    public ResultListener getTracker() {
        return activityTracker;
    }

    @Override
    public String getSdkFinalPlayUrl() {
        String urlTemplate = LinkConfig.urlTemplate;
        LinkConfig config = LinkConfig.LinkConfigHolder.instance;
        return AppEnvironmentWrapper.defaultInstance.isValidUrl(config.sdkFinalPlayUrl) ? config.sdkFinalPlayUrl : config.settings.manager.getSdkFinalPlayUrl();
    }

    @Override
    public String getHisPid() {
        return LocationHelper.LocationHelperHolder.instance.hisPid;
    }

    @Override
    public boolean isNetworkAvailable() {
        return DensityUtil.isNetworkAvailable(application);
    }

    @Override
    public String getExternalCtrlUrl() {
        String urlTemplate = LinkConfig.urlTemplate;
        LinkConfig config = LinkConfig.LinkConfigHolder.instance;
        // The test is written negated, but the outcome matches the other getters: the remote URL
        // wins only when it is valid.
        return !AppEnvironmentWrapper.defaultInstance.isValidUrl(config.externalCtrlUrl) ? config.settings.manager.getExternalCtrlUrl() : config.externalCtrlUrl;
    }

    @Override
    public Handler getMainHandler() {
        return mainHandler;
    }

    @Override
    public int randomInt(int bound) {
        // The Random is created lazily in DensityUtil and shared with generateRequestId; nextInt
        // throws IllegalArgumentException when bound is zero or negative.
        if (DensityUtil.random == null) {
            DensityUtil.random = new Random();
        }
        return DensityUtil.random.nextInt(bound);
    }

    // Allows at most one call per second; a clock moved backwards also allows it.
    @Override
    public boolean isClickAllowed() {
        boolean allowed;
        // Locking on DensityUtil.class makes the check-and-update atomic for every caller, because
        // lastClickTime is a static field.
        synchronized (DensityUtil.class) {
            long currentTimeMillis = System.currentTimeMillis();
            long elapsed = currentTimeMillis - DensityUtil.lastClickTime;
            // The window is inclusive: with a last click at 5000 ms, a call at 5800 (elapsed 800)
            // or at 6000 (elapsed 1000) is refused, and a call at 6001 is allowed and becomes the
            // new reference; refused calls leave the timestamp untouched.
            if (elapsed >= 0L && elapsed <= 1000L) {
                allowed = false;
            } else {
                DensityUtil.lastClickTime = currentTimeMillis;
                allowed = true;
            }
        }
        return allowed;
    }

    @Override
    public String getSdkReturnReportUrl() {
        String urlTemplate = LinkConfig.urlTemplate;
        LinkConfig config = LinkConfig.LinkConfigHolder.instance;
        return AppEnvironmentWrapper.defaultInstance.isValidUrl(config.sdkReturnReportUrl) ? config.sdkReturnReportUrl : config.settings.manager.getSdkReturnReportUrl();
    }

    @Override
    public int getPrefInt(Context context, String key) {
        return DensityUtil.getPrefInt(context, key);
    }

    @Override
    public long getPrefLong(Context context, String key, long defValue) {
        return DensityUtil.getPrefLong(context, key, defValue);
    }

    @Override
    public String getCacheDirPath() {
        return StorageUtils.getCacheDirPath();
    }

    @Override
    public long getStartTime() {
        return ActivityTracker.foregroundStartTime;
    }

    @Override
    public String getUnionRequestUrl() {
        String urlTemplate = LinkConfig.urlTemplate;
        LinkConfig config = LinkConfig.LinkConfigHolder.instance;
        return AppEnvironmentWrapper.defaultInstance.isValidUrl(config.unionRequestUrl) ? config.unionRequestUrl : config.settings.manager.getUnionRequestUrl();
    }

    @Override
    public String getHisCid() {
        return LocationHelper.LocationHelperHolder.instance.hisCid;
    }

    @Override
    public String getSdkRequestReportUrl() {
        String urlTemplate = LinkConfig.urlTemplate;
        LinkConfig config = LinkConfig.LinkConfigHolder.instance;
        return AppEnvironmentWrapper.defaultInstance.isValidUrl(config.sdkRequestReportUrl) ? config.sdkRequestReportUrl : config.settings.manager.getSdkRequestReportUrl();
    }

    @Override
    public String getCityName() {
        return LocationHelper.LocationHelperHolder.instance.cityName;
    }

    @Override
    public String getHbaseLinkUrl() {
        String urlTemplate = LinkConfig.urlTemplate;
        LinkConfig config = LinkConfig.LinkConfigHolder.instance;
        return AppEnvironmentWrapper.defaultInstance.isValidUrl(config.hbaseLinkUrl) ? config.hbaseLinkUrl : config.settings.manager.getHbaseLinkUrl();
    }

    @Override
    public String getSdkClickReportUrl() {
        String urlTemplate = LinkConfig.urlTemplate;
        LinkConfig config = LinkConfig.LinkConfigHolder.instance;
        return AppEnvironmentWrapper.defaultInstance.isValidUrl(config.sdkClickReportUrl) ? config.sdkClickReportUrl : config.settings.manager.getSdkClickReportUrl();
    }

    // Gzips the app list state as JSON and returns it Base64 encoded.
    @Override
    public String getEncodedAppList() {
        AppListState state = AppListState.getInstance();
        String data;
        // With no recorded app states the payload is the four-character text null, which is still
        // gzipped and encoded.
        if (state.appStates.isEmpty()) {
            data = "null";
        } else {
            JSONObject object = new JSONObject();
            try {
                // Walks packageMap's keys and looks each one up in appStates, so the list follows
                // packageMap's iteration order and skips keys with no state.
                Set<String> keys = state.packageMap.keySet();
                ArrayList list = new ArrayList<>();
                for (String key : keys) {
                    Integer value = state.appStates.get(key);
                    if (value != null) {
                        list.add(value);
                    }
                }
                // apps is stored as the list's toString, a single string such as [1, 3, 2], not as
                // a JSON array.
                object.put("apps", list.toString());
                object.put("installtime", state.getInstallTime());
                object.put("uninstalltime", state.getUninstallTime());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            data = object.toString();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        GZIPOutputStream gzipStream = null;
        try {
            gzipStream = new GZIPOutputStream(stream);
            // getBytes uses the platform default charset; closing the stream in finally writes the
            // gzip trailer, so the bytes are read only after close.
            gzipStream.write(data.getBytes());
        } catch (Exception e) {
            System.out.println("GzipImpl->zip\u538b\u7f29\u5f02\u5e38");
            e.printStackTrace();
        } finally {
            if (gzipStream != null) {
                try {
                    gzipStream.close();
                } catch (Exception e) {
                    System.out.println("GzipImpl->zip\u538b\u7f29\u5f02\u5e38");
                    e.printStackTrace();
                }
            }
        }
        // Flag 0 is Base64.DEFAULT, which breaks lines every 76 characters and ends with a
        // newline; after a compression failure the result encodes whatever bytes had reached the
        // stream.
        return Base64.encodeToString(stream.toByteArray(), 0);
    }

    @Override
    public ImageLoader getImageLoader() {
        return provider;
    }

    @Override
    public void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    @Override
    public int spToPx(Context context, float spValue) {
        // Adds 0.5 before truncating to round to the nearest pixel: 15 sp at a scaled density of
        // 1.5 gives 22.5 + 0.5 = 23.
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5);
    }

    @Override
    public String getCloudCtrlUrl() {
        String urlTemplate = LinkConfig.urlTemplate;
        LinkConfig config = LinkConfig.LinkConfigHolder.instance;
        return AppEnvironmentWrapper.defaultInstance.isValidUrl(config.cloudCtrlUrl) ? config.cloudCtrlUrl : config.settings.manager.getCloudCtrlUrl();
    }

    @Override
    public int getColor(Context context, int colorRes) {
        // From API 23 Context.getColor resolves the color against the context's theme; older
        // versions fall back to Resources.getColor.
        return Build.VERSION.SDK_INT >= 23 ? context.getColor(colorRes) : context.getResources().getColor(colorRes);
    }

    @Override
    public Context getAppContext() {
        return application;
    }

    @Override
    public String getExternalLogUrl() {
        String urlTemplate = LinkConfig.urlTemplate;
        LinkConfig config = LinkConfig.LinkConfigHolder.instance;
        return !AppEnvironmentWrapper.defaultInstance.isValidUrl(config.externalLogUrl) ? config.settings.manager.getExternalLogUrl() : config.externalLogUrl;
    }

    @Override
    public void registerActivityHook(ActivityHook tracker) {
        ActivityTracker.addForegroundListener(tracker);
    }

    @Override
    public String getExtInfoUrl() {
        String urlTemplate = LinkConfig.urlTemplate;
        LinkConfig config = LinkConfig.LinkConfigHolder.instance;
        return AppEnvironmentWrapper.defaultInstance.isValidUrl(config.extInfoUrl) ? config.extInfoUrl : config.settings.manager.getExtInfoUrl();
    }

    @Override
    public void showToast(Context context, int res, int duration) {
        DensityUtil.showToast(context, context.getResources().getString(res), duration);
    }

    @Override
    public String encodeUrl(String input) {
        return DensityUtil.encodeUrl(input);
    }

    // Current time in milliseconds followed by six random digits.
    @Override
    public String generateRequestId() {
        long currentTimeMillis = System.currentTimeMillis();
        Object[] args = new Object[2];
        args[0] = currentTimeMillis;
        if (DensityUtil.random == null) {
            DensityUtil.random = new Random();
        }
        args[1] = DensityUtil.random.nextInt(1000000);
        // Pads the random part to six digits, so a time of 12345 ms and a draw of 42 give
        // 12345000042; ids generated in the same millisecond differ only by the random part.
        return String.format("%d%06d", args);
    }

    @Override
    public String getSdkShowReportUrl() {
        String urlTemplate = LinkConfig.urlTemplate;
        LinkConfig config = LinkConfig.LinkConfigHolder.instance;
        return AppEnvironmentWrapper.defaultInstance.isValidUrl(config.sdkShowReportUrl) ? config.sdkShowReportUrl : config.settings.manager.getSdkShowReportUrl();
    }

    @Override
    public boolean isNumeric(String dateStr) {
        Date date = new Date();
        // Returns true only when dateStr exactly matches today's date in the device's default time
        // zone, formatted as eight digits of year, month and day.
        final String currentTime = new SimpleDateFormat("yyyyMMdd").format(date);
        if (TextUtils.isEmpty(currentTime)) return false;
        return currentTime.equals(dateStr);
    }

    @Override
    public void showToast(Context context, String message, int duration) {
        DensityUtil.showToast(context, message, duration);
    }

    @Override
    public void launchApp(Context context, String packageName) {
        // Returns null when the package is not installed or has no launcher activity, and then
        // nothing happens.
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntentForPackage != null) {
            try {
                // Flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION; a SecurityException from
                // startActivity is swallowed.
                launchIntentForPackage.addFlags(1);
                context.startActivity(launchIntentForPackage);
            } catch (SecurityException e) {
            }
        }
    }

    @Override
    public int dpToPx(Context context, float dpValue) {
        return DensityUtil.dpToPx(context, dpValue);
    }

    @Override
    public ConfigProvider getConfigProvider() {
        return callback;
    }

    @Override
    public boolean isAppForeground() {
        return ActivityTracker.isForeground();
    }

    @Override
    public void removeFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public int getCpuCount() {
        // availableProcessors can report less than one on some runtimes, so the result is clamped
        // to at least 1.
        return Math.max(Runtime.getRuntime().availableProcessors(), 1);
    }

    @Override
    public String getProvinceName() {
        return LocationHelper.LocationHelperHolder.instance.provinceName;
    }

    @Override
    public File getCacheDir(Context context) {
        return StorageUtils.getCacheDir(context);
    }

    @Override
    public String getApkPackageName(Context context, String apkPath) {
        // Flag 1 is PackageManager.GET_ACTIVITIES; the method returns null when the archive cannot
        // be parsed or has no applicationInfo.
        PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, 1);
        return packageArchiveInfo != null && packageArchiveInfo.applicationInfo != null ? packageArchiveInfo.packageName
                : null;
    }

    @Override
    public void saveLongPref(Context context, String key, long value) {
        DensityUtil.savePrefLong(context, key, value);
    }

    @Override
    public Tag getExtras() {
        return settings;
    }

    @Override
    public Activity getCurrentActivity() {
        return ActivityTracker.instance.currentActivity;
    }

    @Override
    public Map<String, String> getHeaders() {
        return DeviceInfo.buildParams();
    }

    // Updates the file's modification time, rewriting its last byte where setting it directly fails.
    @Override
    public void deleteFile(File directory) throws IOException {
        if (directory.exists()) {
            long currentTimeMillis = System.currentTimeMillis();
            // setLastModified can return false on some file systems, which triggers the fallback
            // below.
            if (!directory.setLastModified(currentTimeMillis)) {
                final long fileSize = directory.length();
                // An empty file has no byte to rewrite, so it is deleted and recreated instead;
                // failing either step throws.
                if (fileSize == 0) {
                    if (!(directory.delete() && directory.createNewFile())) {
                        throw new IOException(TextUtils2.concatFile("Error recreate zero-size file ", directory));
                    }
                } else {
                    RandomAccessFile file = null;
                    try {
                        // Rewriting the last byte with its own value leaves the content unchanged
                        // but counts as a write; rwd mode writes the content through to storage on
                        // each update.
                        file = new RandomAccessFile(directory, "rwd");
                        file.seek(fileSize - 1);
                        byte lastByte = file.readByte();
                        file.seek(fileSize - 1);
                        file.write(lastByte);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    } finally {
                        if (file != null) {
                            file.close();
                        }
                    }
                }
                // Only logged, never thrown, when neither approach moved the timestamp forward.
                if (directory.lastModified() < currentTimeMillis) {
                    Logger.debug("Files",
                            TextUtils2.newBuilderWith("Last modified date ").append(new Date(directory.lastModified())).append(" is not set for file ").append(directory.getAbsolutePath()).toString());
                }
            }
        }
    }

    @Override
    public String formatInt(int num) {
        return String.valueOf(num);
    }

    @Override
    public String md5(String input) {
        // Blank input and a missing MD5 algorithm both give null, so callers must handle null.
        boolean blank = DensityUtil.isBlank(input);
        String result = null;
        if (!blank) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes());
                StringBuffer buffer = new StringBuffer();
                int length = digest.length;
                for (int i = 0; i < length; i++) {
                    // Each byte becomes two lowercase hex digits, giving a 32-character string;
                    // getBytes uses the default charset, so non-ASCII input hashes differently
                    // across charsets.
                    buffer.append(String.format("%02x", Byte.valueOf(digest[i])));
                }
                result = buffer.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public boolean isValidUrl(String url) {
        // A single startsWith http test also accepts https, and any string beginning with those
        // letters passes.
        return !TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"));

    }

    @Override
    public List<File> listFiles(File dir) {
        List<File> files = new LinkedList<>();
        // listFiles returns null when dir is not a directory or cannot be read, and then the empty
        // LinkedList is returned.
        File[] direntries = dir.listFiles();
        if (direntries != null) {
            // Arrays.asList is backed by the array and fixed in size, so callers can reorder the
            // sorted list but cannot add to or remove from it.
            files = Arrays.asList(direntries);
            Collections.sort(files, new LastModifiedComparator());
        }
        return files;
    }

    @Override
    public int clampValue(int val, int min, int max) {
        return DensityUtil.clampValue(val, min, max);
    }

    @Override
    public int getPrefIntDefault(Context context, String key, int defValue) {
        return DensityUtil.getPrefIntDefault(context, key, defValue);
    }

    @Override
    public void setEventListener(Request<?> request) {
        // Requests run on the queue started in the constructor; Volley delivers responses on the
        // main thread by default.
        registry.add(request);
    }

    @Override
    public int getScreenWidth(Context context) {
        return CellUtils.getScreenWidth(context);
    }

    @Override
    public String formatDate(Date date) {
        return date == null ? null : new SimpleDateFormat("yyyyMMdd").format(date);
    }

    @Override
    public double parseDouble(String value, float defValue) {
        try {
            // The text is parsed as a float and widened, so 0.1 comes back as about 0.10000000149;
            // null or unparsable input returns defValue.
            defValue = Float.valueOf(value);
        } catch (Exception e) {
        }
        return defValue;
    }

    @Override
    public String formatTime(long time) {
        return String.valueOf(time);
    }

    @Override
    public boolean isBlank(String str) {
        return DensityUtil.isBlank(str);
    }

    @Override
    public void installApk(Context context, String apkPath) {
        File file = new File(apkPath);
        if (!file.exists()) {
            // The toast text comes from a resource string literal, and the method returns without
            // starting anything.
            DensityUtil.showToast(context, "\u5b89\u88c5\u5305\u4e0d\u5b58\u5728", 0);
        } else {
            Intent intent = new Intent("android.intent.action.INSTALL_PACKAGE");
            // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From API 24 a file URI handed to another app throws FileUriExposedException, so the
            // file is shared through a FileProvider content URI with flag 1 (read permission
            // granted).
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(1);
                // The authority is this app's package name plus a fixed suffix and must match a
                // provider declared in the manifest, or getUriForFile throws
                // IllegalArgumentException.
                intent.setData(FileProvider.getUriForFile(context, AppEnvironmentWrapper.defaultInstance.getAppContext().getPackageName() + ".XMFileProvider", file));
            } else {
                intent.setData(Uri.fromFile(file));
            }
            context.startActivity(intent);
        }
    }

    // Reads the value of the given /proc/meminfo entry.
    @Override
    public String getCachedString(Context context, String key) {
        String result = null;
        BufferedReader reader = null;
        try {
            // Despite the context and key parameters, it only scans /proc/meminfo, and context is
            // not used.
            reader = new BufferedReader(new FileReader("/proc/meminfo"), 4096);
            String line;
            do {
                line = reader.readLine();
            } while (line != null && !line.contains(key));
            if (line != null) {
                // Splits on runs of whitespace and returns the second token: the line MemTotal:
                // 3800000 kB gives 3800000, still in the unit the line shows.
                String[] parts = line.split("\\s+");
                Logger.debug("ToolUtils", "getTotalMemory = " + parts[1]);
                result = parts[1];
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            AppEnvironmentWrapper.defaultInstance.closeQuietly(reader);
        }
        return result;
    }

    // True when the default notification text color is close to black.
    @Override
    public boolean isNotificationTextDark(Context context) {
        Notification notification;
        try {
            // Builds an empty notification from the compat builder to inspect the default layout
            // the system would use for its text.
            notification = new NotificationCompat.Builder(context, "channel_notify_id").build();
        } catch (Exception e) {
            e.printStackTrace();
            notification = null;
        }
        // -1 is white; it stays white when no notification or content view is available, so those
        // cases report light text.
        int textColor = -1;
        if (notification != null) {
            RemoteViews contentView = notification.contentView;
            if (contentView != null) {
                int layoutId = contentView.getLayoutId();
                ViewGroup group = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
                // The title view's color is preferred when the layout has one.
                if (group.findViewById(android.R.id.title) != null) {
                    textColor = ((TextView) group.findViewById(android.R.id.title)).getCurrentTextColor();
                } else {
                    LinkedList queue = new LinkedList<>();
                    queue.add(group);
                    // Otherwise the start value 0 means black, so a layout with no usable TextView
                    // counts as dark.
                    textColor = 0;
                    // Breadth-first walk over the view tree; each TextView whose color is not
                    // white overwrites textColor, so the last one visited wins.
                    while (queue.size() > 0) {
                        ViewGroup first = (ViewGroup) queue.getFirst();
                        for (int i = 0; i < first.getChildCount(); i++) {
                            if (first.getChildAt(i) instanceof ViewGroup) {
                                queue.add((ViewGroup) first.getChildAt(i));
                            } else if (first.getChildAt(i) instanceof TextView
                                    && ((TextView) first.getChildAt(i)).getCurrentTextColor() != -1) {
                                textColor = ((TextView) first.getChildAt(i)).getCurrentTextColor();
                            }
                        }
                        queue.remove(first);
                    }
                }
            } else {
                Log.e("getui", "getNotificationColor");
            }
        } else {
            Log.e("getui", "getNotificationColor");
        }
        // Alpha is forced to opaque so only the RGB channels matter.
        int opaqueColor = textColor | 0xff000000;
        // -16777216 is opaque black, so these are the per-channel distances from black.
        int red = Color.red(-16777216) - Color.red(opaqueColor);
        int green = Color.green(-16777216) - Color.green(opaqueColor);
        int blue = Color.blue(-16777216) - Color.blue(opaqueColor);
        // Euclidean distance under 180 counts as dark: gray 0x555555 gives sqrt(3 * 85^2) ≈ 147
        // (dark), while 0x808080 gives sqrt(3 * 128^2) ≈ 222 (light).
        return Math.sqrt(blue * blue + (green * green + red * red)) < 180.0;
    }

    @Override
    public boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();

    }

    // Opens a non-http link with a matching activity, if there is one.
    @Override
    public boolean hasPermission(Context context, String url) {
        boolean empty = TextUtils.isEmpty(url);
        // Empty links and links that isValidUrl accepts are left for other handling and return
        // false.
        if (!empty && !AppEnvironmentWrapper.defaultInstance.isValidUrl(url)) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                // 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only activities that accept the
                // default category count as able to open the link.
                if (context.getPackageManager().queryIntentActivities(intent, 65536).size() > 0) {
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    @Override
    public void submitTask(Task task) {
        // The cast holds only while executor is the TaskRunner set in the constructor.
        TaskRunner runner = (TaskRunner) this.executor;
        Objects.requireNonNull(runner);
        TaskScheduler scheduler = TaskScheduler.getInstance();
        PriorityTask priorityTask = new RunnableTask(runner, task.getTag(), task.getPriority(), task);
        // Everything below runs under the scheduler's lock, so sequence numbers, the lazy start
        // and the delayed list stay consistent across threads.
        synchronized (scheduler) {
            // Each task's priority field is overwritten with the next value of a shared counter,
            // so later submissions get larger numbers.
            priorityTask.priority = TaskScheduler.idCounter.incrementAndGet();
            // The scheduler is started lazily by the first submission.
            if (!scheduler.started) {
                scheduler.start();
            }
            // Immediate tasks skip the delay and go straight to the shared executor.
            if (priorityTask.executePriority == Priority.IMMEDIATE) {
                ExecutorService service = ExecutorHolder.executor;
                ExecutorHolder.executor.submit(priorityTask);
            } else {
                // Other tasks join delayedTasks, and any pending message 0 on the task's handler
                // is replaced with one due in 1000 ms.
                priorityTask.handler.removeMessages(0);
                priorityTask.handler.sendEmptyMessageDelayed(0, 1000L);
                scheduler.delayedTasks.add(priorityTask);
            }
        }
    }

    @Override
    public String getShorter(String first, String second) {
        // Null loses to a non-null value, and on equal length the second argument is returned: ab
        // and cd give cd, ab and null give ab.
        return first == null || second != null && first.length() >= second.length() ? second : first;
    }

    @Override
    public float getDensityScale(Context context, int dp) {
        // Converts pixels to dp, rounded to the nearest whole value: 301 at density 2.0 gives
        // 150.5 + 0.5 = 151, returned as a float.
        return (int) (dp / context.getResources().getDisplayMetrics().density + 0.5);
    }

    @Override
    public long parseLong(String value, long defValue) {
        try {
            // A null or unparsable value such as 12a leaves defValue as the result.
            defValue = Long.valueOf(value);
        } catch (Exception e) {
        }
        return defValue;
    }

    @Override
    public void clearFile(File directory) throws IOException {
        // Only makes sure the directory exists: an existing directory is left as it is, a regular
        // file at that path throws, and a failed mkdirs throws.
        if (directory.exists()) {
            if (!directory.isDirectory()) {
                throw new IOException(TextUtils2.concatFileSuffix("File ", directory, " is not directory!"));
            }
        } else if (!directory.mkdirs()) {
            throw new IOException(String.format("Directory %s can't be created", directory.getAbsolutePath()));
        }
    }

    @Override
    public int getScreenHeight(Context context) {
        return CellUtils.getScreenHeight(context);
    }

    @Override
    public String getStringRes(Context context, String key, String defaultValue) {
        return DensityUtil.getStoredString(context, key, defaultValue);
    }

    @Override
    public int parseIntValue(String value) {
        return DensityUtil.parseIntValue(value);
    }

    @Override
    public String formatFloat(float num) {
        return DensityUtil.formatFloat(num);
    }

    @Override
    public String getLonger(String first, String second) {
        // Null loses to a non-null value, and on equal length the first argument is returned, the
        // reverse tie rule from getShorter.
        return first == null || second != null && first.length() < second.length() ? second : first;
    }

    @Override
    public void saveString(Context context, String key, String value) {
        DensityUtil.putStoredString(context, key, value);
    }

    // Keeps a reserve of four blocks on the cache storage.
    @Override
    public boolean hasEnoughSpace(long requiredBytes) {
        String path = StorageUtils.getCacheDirPath();
        boolean empty = TextUtils.isEmpty(path);
        boolean enough = false;
        if (!empty) {
            File file = new File(path);
            if (!file.exists()) {
                // The directory is created first because StatFs needs an existing path.
                file.mkdirs();
            }
            StatFs fs = new StatFs(file.getPath());
            // Four blocks are held back: with 4096-byte blocks and 10 available, 6 * 4096 = 24576
            // bytes are compared with requiredBytes; an empty cache path returns false.
            long availableBlocks = fs.getAvailableBlocks() - 4L;
            if (fs.getBlockSize() * availableBlocks >= requiredBytes) {
                enough = true;
            }
        }
        return enough;
    }

    @Override
    public String boolToString(boolean flag) {
        return flag ? "1" : "0";
    }

    @Override
    public boolean isFirstLaunch() {
        // Always false; no launch state is kept here.
        return false;
    }

    @Override
    public String getHost(String value) {
        // Request parameters take no null values.
        return value == null ? "" : value;
    }

    @Override
    public long getLongPref(String key, long defaultValue) {
        // Same as getPrefLong but always reads through the Application context.
        return DensityUtil.getPrefLong(application, key, defaultValue);
    }

    @Override
    public void removePref(Context context, String key) {
        DensityUtil.removePref(context, key);
    }

    @Override
    public File getDownloadDir(Context context) {
        return StorageUtils.getDownloadDir(context);
    }

    @Override
    public boolean isTablet() {
        int size = application.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // SCREENLAYOUT_SIZE_LARGE and SCREENLAYOUT_SIZE_XLARGE both count, while small and normal
        // layouts do not.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public int getLoaderKey(int adType, int adStyle, int level) {
        // Packs three values into decimal digits: type 2, style 3 and level 1 give 231; the digits
        // stay separate only while style and level are 0 to 9.
        return adType * 100 + adStyle * 10 + level;
    }

    /**
     * Sets up the host environment at the app's start: the activity tracker registered, this
     * helper built from the app's settings with Glide as its image loader and its task queue and
     * request queue, the one environment that AppEnvironmentWrapper.defaultInstance holds, and the
     * components of the scenes shown outside the app (Bootstrap).
     */
    public static void init(Application application) {
        // The tracker is created and registered before anything else, so activities created after
        // this call are seen by getCurrentActivity, isAppForeground and registered hooks.
        ActivityTracker.instance = new ActivityTracker();
        application.registerActivityLifecycleCallbacks(ActivityTracker.instance);
        // The null HTTP stack selects HurlStack in the constructor, and the null tracker means
        // getTracker returns null.
        instance = new DeviceHelper(application, new AdConfig(application), new AppSettingsConfig(application),
                new UrlConfig("https://sdk.vendor.example"), AppConfig.INSTANCE.isDebug(),
                new GlideImageLoader(), null, null);
        // The wrapper is published before Bootstrap is built, so calls through defaultInstance
        // already reach this instance while Bootstrap's constructor runs.
        AppEnvironmentWrapper.defaultInstance = new AppEnvironmentWrapper(instance);
        instance.bootstrap = new Bootstrap(application);
    }
}
