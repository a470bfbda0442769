/*
 * Loads an ADP implementation from a plugin jar through a DexClassLoader and hands it to callers.
 * The jar is either the bundled one, a newer locally stored version, or, in tools mode, a debug
 * APK. initialize stores the application context and configuration in static fields before the
 * Holder singleton is first touched, so the constructor can read them. Construction then picks the
 * jar path, copies the bundled jar out of assets if it is absent, extracts native libraries for
 * the device ABI and instantiates the implementation by reflection. Load failures fall back
 * through autoRollback to the SDK's own version, and getPlugin returns an ADPDIM placeholder
 * carrying the error when no instance exists.
 */
package com.talmetec.sdk.comm.nativelib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.talmetec.sdk.client.SdkConfiguration;
import com.talmetec.sdk.client.l.CLTLG;
import com.talmetec.sdk.client.p.i.ADP;
import com.talmetec.sdk.client.p.i.ADPDIM;
import com.talmetec.sdk.comm.plugin.update.PluginUpdateCallback;
import com.talmetec.sdk.comm.plugin.update.PluginVersionStore;
import com.talmetec.sdk.comm.report.ErrorReporter;
import com.talmetec.sdk.comm.storage.PluginStorage;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

public class PluginManager {
    private static Context appContext;
    private static SdkConfiguration sdkConfiguration;
    /**
     * Bounds both the asset copy loop and the native library extraction loop: attempts are
     * numbered from 1 up to this value, so each gets two tries.
     */
    private static int maxRetryTimes = 2;
    // ad plugin implementation class name
    public static String adpImplClassName = "com.talmetec.sdk.facade.ADPImpl";
    /**
     * When false, the constructor stops right after logger setup, and getPlugin resolves the
     * implementation through Class.forName on the host class path instead of the plugin loader.
     */
    private boolean plgMode = true;// 是否是插件模式
    private boolean sdkToolsMode = false;// sdk tools 模式
    private int sdkVersion;// sdk版本号
    private int pluginVersion;// plugin版本号
    /**
     * initialPlugin is the instance built straight from the plugin loader; adPlugin is what
     * callers receive and may be swapped by setAdPlugin after a reload. Both are volatile because
     * the swap can happen on the main thread.
     */
    private volatile ADP initialPlugin;
    private volatile ADP adPlugin;
    private volatile DexClassLoader pluginClassLoader;
    private String pluginJarPath;
    private String dexOutputDir;
    private String deviceCpuABI;
    /**
     * Caps rollback-on-failure. loadPluginClass rolls back only while fewer than 2 failures are
     * recorded, which bounds the recursion loadPluginClass → autoRollback → loadPluginClass.
     * Trace: the first failure sees 0 and raises it to 1, the second sees 1 and raises it to 2,
     * and the third sees 2 and stops. That allows at most three load attempts.
     */
    private AtomicInteger initFailTimes = new AtomicInteger(0);
    private Throwable initException = null;
    /**
     * Zero means the last reflective load succeeded; nonzero values are reported and echoed in
     * getPlugin's placeholder.
     */
    private int errorCode = 0;

    private PluginManager() {
        CLTLG.init(sdkConfiguration);
        if (!plgMode) {
            return;
        }
        // sdkVersion must be read before updatePlugin, because needsUpdate compares against it and
        // autoRollback rolls back to it.
        sdkVersion = PluginStorage.getInstance().getSdkVersion();
        loadPluginPaths();
        // Tools mode replaces the whole update path: no version check, no asset copy, and no
        // reflective instantiation here.
        sdkToolsMode = SdkToolsLoader.isDebugModeEnabled(appContext);
        if (sdkToolsMode) {
            // debug
            initDebugMode();
        } else {
            // online version
            CLTLG.clientLog("", "", sdkVersion);
            // updatePlugin loads synchronously from what is already stored locally, before the
            // remote check starts; this callback only logs and returns false.
            updatePlugin();
            PluginVersionStore.getInstance().checkForUpdate(appContext, new PluginUpdateCallback() {
                @Override
                public boolean callback(int code, Object arg) {
                    CLTLG.i("", "PLGUE --- code = " + code + " arg = " + arg.toString());
                    return false;
                }
            });
        }
    }

    /**
     * Reuses the last stored configuration, which is null if initialize was never called;
     * appContext is still overwritten on every call.
     */
    public static PluginManager getInstance(Context context) {
        return initialize(context, sdkConfiguration);
    }

    public static PluginManager initialize(Context context, SdkConfiguration configuration) {
        // The application context is kept rather than the caller's, so the static field does not
        // pin an Activity. The statics are reassigned on every call, but the constructor runs only
        // once, so later values reach only code that reads the getters, such as
        // initPluginOnMainThread.
        appContext = context.getApplicationContext();
        sdkConfiguration = configuration;
        return Holder.getInstance();
    }

    /**
     * Resolves the bundled plugin's jar and dex paths. updatePlugin may later replace the first
     * two with an update's paths, and autoRollback calls this again to restore them.
     */
    private void loadPluginPaths() {
        pluginJarPath = PluginStorage.getInstance().getPluginJarPath(appContext);// 插件 jar路径
        dexOutputDir = PluginStorage.getInstance().getDexOutputDir(appContext);
        deviceCpuABI = NativeLibLoader.resolveCpuAbi(appContext, PluginManager.class.getClassLoader());
        CLTLG.i("", "pluginJarPath=" + pluginJarPath + " ,dexOutputDir=" + dexOutputDir + " ,deviceCpuABI=" + deviceCpuABI);
    }

    /**
     * 安装的原始插件
     *
     * @return ADP
     */
    public static ADP getInitialPlugin(PluginManager pm) {
        return pm.initialPlugin;
    }

    private void updatePlugin() {
        CLTLG.clientLog("", "");
        if (needsUpdate()) {
            // -1000 is the stored marker for a bad version. autoRollback already performs a full
            // load, so returning here avoids loading twice.
            if (pluginVersion == -1000) {
                autoRollback();//如果本地缓存的是一个错误版本号，则进行自动回滚
                CLTLG.clientLog("", "udt end , reason rb");
                return;//回滚之后，不再进行任何操作
            }
            // 将本地最新版本存放路径地址赋值给最终的加载地址
            File updatePluginJarDir = PluginStorage.getInstance().getUpdatePluginJarDir(appContext, pluginVersion + "");
            String updatePluginDexDir = PluginStorage.getInstance().getUpdatePluginDexDir(appContext, pluginVersion + "");
            CLTLG.i("", "updatePluginJarDir=" + updatePluginJarDir + " ,updatePluginDexDir=" + updatePluginDexDir);
            File pluginJarPath_v2 = new File(updatePluginJarDir, PluginStorage.getInstance().getPluginJarName());
            // If the updated jar is missing, the bundled paths from loadPluginPaths stay in
            // effect.
            if (pluginJarPath_v2.exists()) {
                // An update directory without native libraries gets them extracted from the
                // updated jar before loading.
                if (!NativeLibLoader.hasSoFile(updatePluginJarDir)) {
                    CLTLG.i("", "updatePluginJarDir = " + updatePluginJarDir + " no exists -- go release");
                    releaseSoFiles(pluginJarPath_v2);
                }
                try {
                    // A failure to delete older version directories is reported but does not stop
                    // the switch to the update.
                    NativeLibLoader.deleteOldVersions(PluginStorage.getInstance().getPluginDir(appContext).getParentFile(), pluginVersion + "", sdkVersion + "");
                } catch (Exception e) {
                    e.printStackTrace();
                    CLTLG.clientLog("", "update fail = %s", Log.getStackTraceString(e));
                    ErrorReporter.getInstance().reportException(appContext, 198126, e);
                }
                // Paths switch only after the updated jar is confirmed to exist.
                pluginJarPath = pluginJarPath_v2.getAbsolutePath();
                dexOutputDir = updatePluginDexDir;
            }
        }
        // Runs for both the bundled path and the updated path, so a native library directory
        // recorded for another ABI is re-extracted before the class loads.
        checkSoDir();
        loadPluginClass();
    }

    /**
     * Also refreshes pluginVersion as a side effect. Example with sdkVersion 5: a stored 7 returns
     * true, a stored 5 or 3 returns false, and -1000 returns true.
     */
    private boolean needsUpdate() {
        pluginVersion = PluginVersionStore.getInstance().getPluginVersion(appContext);
        if (pluginVersion > sdkVersion || pluginVersion == -1000) {
            CLTLG.clientLog("", pluginVersion + "");
            return true;
        }
        CLTLG.clientLog("", pluginVersion + "");
        return false;
    }

    private void loadPluginClass() {
        // If this returns early, pluginClassLoader stays null, so getPlugin later answers with the
        // "ClassLoader NotFound" placeholder.
        if (pluginJarPath == null || dexOutputDir == null) {
            CLTLG.clientLog("", "pi path not found!");
            ErrorReporter.getInstance().reportError(appContext, 180072, currentDiagnosticInfo());
            return;
        }
        CLTLG.clientLog("", "start init cl");
        // Copies only when the jar is missing; a false result has already been reported inside
        // copyPluginJar.
        if (!copyPluginJar()) {
            return;// copy error
        }
        try {
            // The parent is this class's loader. Under parent-first delegation, ADP resolves to
            // the host's class, which is what lets the cast below succeed.
            pluginClassLoader = new DexClassLoader(pluginJarPath, dexOutputDir, null, getClass().getClassLoader());
            CLTLG.i("", pluginJarPath + "  DOPD = " + dexOutputDir);
            Class<?> provider = pluginClassLoader.loadClass(adpImplClassName);
            // The implementation must expose a no-argument getInstance; because it is static, the
            // receiver passed to invoke is ignored.
            Method method = provider.getDeclaredMethod("getInstance");
            initialPlugin = (ADP) method.invoke(provider);
            // A successful load clears the error state and the failure counter, so a later failure
            // gets a fresh set of rollbacks.
            adPlugin = initialPlugin;
            initException = null;
            errorCode = 0;
            initFailTimes.set(0);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            initException = e;
            errorCode = 198162;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            initException = e;
            errorCode = 198144;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            initException = e;
            errorCode = 198198;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            initException = e;
            errorCode = 198180;
        } catch (Throwable e) {
            initException = e;
            errorCode = 180000;
        }
        // The report is sent after autoRollback returns, so it reads errorCode and initException
        // as the rollback's own load attempt left them.
        if (errorCode > 0 && initFailTimes.get() < 2) {
            CLTLG.clientLog("", "init cl fail , times = %s, exception = %s", initFailTimes.get(), initException != null ? Log.getStackTraceString(initException) : "empty");
            initFailTimes.incrementAndGet();
            autoRollback();
            ErrorReporter.getInstance().reportError(appContext, errorCode, diagnosticInfoOf(initException));
        } else {
            CLTLG.clientLog("", "init cl success");
        }
    }

    /**
     * 拷贝插件jar
     */
    private boolean copyPluginJar() {
        CLTLG.clientLog("", "CJARO enter");
        CLTLG.i("", "copy enter " + "pluginJarPath=" + pluginJarPath);
        // The jar is copied from assets under the name given by PluginStorage.getPluginJarName.
        File pluginJarFile = new File(pluginJarPath);
        if (!pluginJarFile.exists()) {
            boolean cpResult = false;
            int cpTimes = 1;
            IOException e = null;
            // e keeps the last IOException for the report; cpResult can also be false without any
            // exception when copyAssetLib returns false.
            for (; cpTimes <= maxRetryTimes; cpTimes++) {
                try {
                    cpResult = NativeLibLoader.copyAssetLib(appContext, PluginStorage.getInstance().getPluginJarName(), pluginJarPath);
                } catch (IOException e2) {
                    e = e2;
                    e.printStackTrace();
                    CLTLG.clientLog("", "cp fail = %s", Log.getStackTraceString(e));
                }
                CLTLG.clientLog("", "cp result = %s, times = %s", cpResult, cpTimes);
                if (cpResult) {
                    break;//不必再考虑后续重试次数
                }
            }
            if (!cpResult) {
                CLTLG.clientLog("", "cp fail");
                ErrorReporter.getInstance().reportError(appContext, 180018, diagnosticInfoOf(e));
                // Removes a partially written jar so the next start retries the copy instead of
                // loading a truncated file.
                if (pluginJarFile.exists()) {
                    pluginJarFile.delete();
                }
                return false;
            }
            CLTLG.clientLog("", "cp success");
            // Native libraries are extracted only after a fresh copy. If the copy reported success
            // but the file is absent, extraction is skipped and true is still returned.
            if (pluginJarFile.exists()) {
                releaseSoFiles(pluginJarFile);
            } else {
                CLTLG.i("", "jf no exists");
            }
        } else {
            // An existing jar is used as is; checkSoDir handles a native library directory built
            // for a different ABI.
            CLTLG.clientLog("", "cp end");
        }
        return true;
    }

    /**
     * 校验so目录与设备cpu架构的一致性
     */
    private void checkSoDir() {
        try {
            CLTLG.clientLog("", "");
            File soDir = PluginStorage.getInstance().getSoDir(appContext);
            if (soDir != null) {
                CLTLG.i("", "soDir = " + soDir.getAbsolutePath());
                // Matching is by substring of the path. For example, deviceCpuABI "arm64-v8a"
                // against a stored directory ending in "armeabi-v7a" triggers re-extraction. A
                // directory that does not exist also logs "no problem".
                if (soDir.exists() && !soDir.getAbsolutePath().contains(deviceCpuABI)) {//如果soDir路径名中,不包含正确的deviceCpuABI,则有问题
                    File pluginJarFileYes = new File(pluginJarPath);
                    if (pluginJarFileYes.exists()) {
                        CLTLG.clientLog("", "discover problem , soDir = %s , deviceCpuABI = %s", soDir.getAbsolutePath(), deviceCpuABI);
                        releaseSoFiles(pluginJarFileYes);
                    }
                } else {
                    CLTLG.clientLog("", "no problem");
                }
            } else {
                CLTLG.clientLog("", "so dir not found");
            }
        } catch (Exception e) {
            CLTLG.clientLog("", "VLDO Exception = %s", Log.getStackTraceString(e));
        }
    }

    private void autoRollback() {
        CLTLG.clientLog("", "auto rb plg enter");
        // Resets the stored version to the SDK's own, cleans up older version directories, reloads
        // the bundled paths and loads again. This nested load is the recursion bounded by
        // initFailTimes.
        PluginVersionStore.getInstance().rollbackToVersion(appContext, sdkVersion);
        try {
            NativeLibLoader.deleteOldVersions(PluginStorage.getInstance().getPluginDir(appContext).getParentFile(), sdkVersion + "", sdkVersion + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //最后根据sdkVersion重新校验路径--
        loadPluginPaths();
        loadPluginClass();
        // Re-read so that pluginVersion reflects the store after rollback instead of -1000 or the
        // failed update's number.
        pluginVersion = PluginVersionStore.getInstance().getPluginVersion(appContext);//更新版本号
        CLTLG.clientLog("", "last plg version = %s", pluginVersion);
    }

    private void initDebugMode() {
        CLTLG.i("", "-- debug mode -- ");
        try {
            // The loader is built over the tools or demo APK found by
            // SdkToolsLoader.isDebugModeEnabled. initialPlugin is not set here, so getPlugin's
            // tools branch instantiates through Class.forName.
            pluginClassLoader = SdkToolsLoader.createClassLoader(appContext, dexOutputDir);
            // When the path checks fail, the loader created above is still kept, so isDexLoaded
            // reports true.
            if (pluginClassLoader == null || pluginJarPath == null || dexOutputDir == null) {
                return;
            }
            // The returned directory holds the ABI's native libraries unpacked from the APK; it is
            // recorded as the so directory under the storage's SDK version.
            File dexFile = NativeLibLoader.extractZipLib(SdkToolsLoader.getApkSourceDir(), PluginStorage.getInstance().getPluginDir(appContext).getAbsolutePath(), deviceCpuABI);
            CLTLG.i("", "SdkTools soDir= " + dexFile.getPath());
            PluginStorage.getInstance().setSoDir(appContext, dexFile, PluginStorage.getInstance().getSdkVersion());
        } catch (Exception e) {
            CLTLG.i("", "loadSdkTools Exception = " + e.getMessage());
        }
    }

    private String currentDiagnosticInfo() {
        return buildDiagnosticInfo(null, null);
    }

    /**
     * Builds a separate loader over the bundled jar without replacing pluginClassLoader. The new
     * instance goes live only when initPluginOnMainThread's posted task succeeds, yet the version
     * is saved immediately, before that task runs.
     */
    public void reloadPlugin() {
        CLTLG.clientLog("", "ELARP enter  ");
        String pluginJarPath_v1 = PluginStorage.getInstance().getPluginJarPath(appContext);// 插件 jar路径
        File pluginJarFile = new File(pluginJarPath_v1);
        try {
            String dexOutputDir = PluginStorage.getInstance().getDexOutputDir(appContext);
            DexClassLoader dexClsLoader = new DexClassLoader(pluginJarFile.getPath(), dexOutputDir, null, PluginManager.class.getClassLoader());
            Class<?> provider = dexClsLoader.loadClass(adpImplClassName);
            Method method = provider.getDeclaredMethod("getInstance");
            // 初始化之后才由 initPluginOnMainThread 换上
            ADP plugin = (ADP) method.invoke(provider);
            initPluginOnMainThread(pluginJarFile, plugin, 1);//偿试重新加载
            pluginVersion = sdkVersion;
            CLTLG.i("", "ELARP pluginVersion = " + pluginVersion);
            PluginVersionStore.getInstance().saveCurrentVersion(appContext, PluginStorage.getInstance().getSdkVersion());
        } catch (Exception e) {
            CLTLG.i("", "ELARP Exception = " + Log.getStackTraceString(e));
        }
    }

    /**
     * 是否已经加载过Dex
     *
     * @return true or false
     */
    public boolean isDexLoaded() {
        // Only reports whether a loader exists, not whether an instance was created.
        return pluginClassLoader != null;
    }

    public DexClassLoader getPluginClassLoader() {
        return pluginClassLoader;
    }

    /**
     * Returns its argument, so a caller can set and use the plugin in one expression.
     */
    public static ADP setAdPlugin(PluginManager pm, ADP plugin) {
        pm.adPlugin = plugin;
        return plugin;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static SdkConfiguration getSdkConfiguration() {
        return sdkConfiguration;
    }

    /**
     * Tries extraction up to maxRetryTimes and records the first directory found. Each caller in
     * this class ignores the boolean result; a failure is only reported.
     */
    private boolean releaseSoFiles(File pluginJarPath_v1) {
        int releaseTimes = 1;
        File soDir = null;
        CLTLG.clientLog("", "start release , cpuABI = %s", deviceCpuABI);
        for (; releaseTimes <= maxRetryTimes; releaseTimes++) {
            soDir = NativeLibLoader.extractJarLibs(pluginJarPath_v1.getAbsolutePath(), deviceCpuABI);
            CLTLG.i("", "RERT soDir = " + (soDir != null ? soDir.getAbsolutePath() : " not found"));
            if (soDir != null) {
                // The directory is stored under the storage's SDK version, even when the libraries
                // come from an update jar.
                PluginStorage.getInstance().updateSoDir(appContext, soDir, PluginStorage.getInstance().getSdkVersion());
                break;
            }
        }
        if (soDir == null) {
            CLTLG.clientLog("", "so dir is null");
            ErrorReporter.getInstance().report(appContext, 198108);
        } else {
            CLTLG.clientLog("", "release success");
            return true;
        }
        return false;
    }

    /**
     * 加载替换初始化
     *
     * @return 通过插件层实现具体方法调用
     */
    public ADP getPlugin() {
        CLTLG.clientLog("", "load plg enter , plgMode = %s, sdkTools = %s", plgMode, sdkToolsMode);
        // Plugin mode checks in this order: the current adPlugin, then the initial instance, then
        // a missing loader, then a loader without an instance. Only the first two return a real
        // plugin.
        if (plgMode && !sdkToolsMode) {
            CLTLG.i("", "load plg enter");
            if (adPlugin != null) {
                return adPlugin;
            } else if (getInitialPlugin(this) != null) {
                adPlugin = getInitialPlugin(this);
                return adPlugin;
            } else if (pluginClassLoader == null) {
                ErrorReporter.getInstance().report(appContext, 198234);
                return new ADPDIM("ClassLoader NotFound");
            } else if (adPlugin == null) {
                // The placeholder carries the last load's error code and message, so callers can
                // see why instantiation failed.
                if (initException != null) {
                    return new ADPDIM("code = " + errorCode + " message = " + initException.getMessage());
                }
                return new ADPDIM("adPlugin == null");
            } else {
                return adPlugin;
            }
        } else {
            // Outside plugin mode, or in tools mode, the implementation is created lazily on the
            // first call. On failure this returns adPlugin, which is still null, instead of a
            // placeholder.
            if (adPlugin != null) {
                return adPlugin;
            } else if (getInitialPlugin(this) != null) {
                adPlugin = getInitialPlugin(this);
                return adPlugin;
            } else {
                try {
                    // Class.forName uses PluginManager's own class loader, not pluginClassLoader,
                    // even in tools mode.
                    Class<?> provider = Class.forName(adpImplClassName);
                    Method method = provider.getDeclaredMethod("getInstance");
                    initialPlugin = (ADP) method.invoke(provider);
                    adPlugin = initialPlugin;
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    initException = e;
                    errorCode = 198288;
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    initException = e;
                    errorCode = 198270;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    initException = e;
                    errorCode = 198324;
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    initException = e;
                    errorCode = 198306;
                } catch (Throwable e) {
                    initException = e;
                    CLTLG.i("", "exception while init class" + e.getMessage());
                    errorCode = 198342;
                }
                return adPlugin;
            }
        }
    }

    /**
     * Extracts native libraries from the given jar. Only update == 1 also posts initialization to
     * the main looper: ad01 is called there, and adPlugin is swapped to the new instance on
     * success or restored to initialPlugin if it throws.
     */
    public void initPluginOnMainThread(final File pluginPath, final ADP adp, final int update) {
        CLTLG.clientLog("", "RLD enter , update = %s", update);
        try {
            releaseSoFiles(pluginPath);
            if (update == 1) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Picks the ad01 overload depending on whether a configuration was
                            // ever supplied.
                            if (getSdkConfiguration() == null) {
                                adp.ad01(getAppContext());
                            } else {
                                adp.ad01(getAppContext(), getSdkConfiguration());
                            }
                            setAdPlugin(PluginManager.this, adp);
                        } catch (Exception e) {
                            e.printStackTrace();
                            CLTLG.i("", "RLD ad plg init exception = " + e.getMessage());
                            setAdPlugin(PluginManager.this, getInitialPlugin(PluginManager.this));
                        }
                    }
                });
            }
        } catch (Exception e) {
            CLTLG.clientLog("", "RLD Exception = %s", Log.getStackTraceString(e));
            // An extraction or posting failure leaves callers on the originally loaded instance.
            adPlugin = getInitialPlugin(this);
        }
    }

    private String diagnosticInfoOf(Throwable throwable) {
        return buildDiagnosticInfo(null, throwable);
    }

    /**
     * Builds a comma-separated state summary, for example "pluginJarPath exists = true , path =
     * /p/a.jar,dexOutputDir null,sdkVersion = 5,pluginVersion = 7,", followed by the stack trace
     * when one is given. Both callers here pass a null message.
     */
    private String buildDiagnosticInfo(String message, Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        if (pluginJarPath == null) {
            sb.append("pluginJarPath null");
        } else {
            File pluginJarFile = new File(pluginJarPath);
            sb.append("pluginJarPath exists = ").append(pluginJarFile.exists()).append(" , path = ").append(pluginJarFile.getAbsolutePath());
        }
        sb.append(",");
        if (dexOutputDir == null) {
            sb.append("dexOutputDir null");
        } else {
            sb.append("dexOutputDir exists = ").append(new File(dexOutputDir).exists()).append(" , path = ").append(dexOutputDir);
        }
        sb.append(",");
        sb.append("sdkVersion = ").append(sdkVersion).append(",");
        sb.append("pluginVersion = ").append(pluginVersion).append(",");
        if (throwable != null) {
            sb.append("exp = ").append(Log.getStackTraceString(throwable));
        }
        if (!TextUtils.isEmpty(message)) {
            sb.append("extMessage = ").append(message);
        }
        return sb.toString();
    }

    /**
     * Holder's static field is initialized the first time getInstance runs, which makes the JVM
     * run the constructor once under class-initialization locking. The constructor reads
     * appContext and sdkConfiguration, so these must be set through initialize before this class
     * is first used.
     */
    public static class Holder {
        private static PluginManager instance = new PluginManager();

        public static PluginManager getInstance() {
            return instance;
        }
    }
}
