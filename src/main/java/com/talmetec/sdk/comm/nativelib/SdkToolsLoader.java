/*
 * Checks whether a tools package or a demo package is installed and reads a boolean resource from
 * it that turns on debug mode. The package name and APK path found are stored in static fields for
 * createClassLoader and getApkSourceDir. isDebugModeEnabled must run first; otherwise apkSourceDir
 * is still null when the class loader is built. Lookups that fail return null or false instead of
 * throwing.
 */
package com.talmetec.sdk.comm.nativelib;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.talmetec.sdk.client.l.CLTLG;

import dalvik.system.DexClassLoader;

public class SdkToolsLoader {
    private static String apkSourceDir;
    private static String packageName; // 包名
    private static String cachedLabel;
    private static String toolsPackageName = "com.talmetec.sdk.tools";
    private static String demoPackageName = "";

    /**
     * Sdk tools resource 的 boolean 值 打开或者关闭
     * 用来控制调试插件模式
     * 打开为true 则运行tools,使用tools针对本地Debug 的Sdk模块
     * 关闭为false 则执行后续的 判断判断 demo模式，否则运行线上
     */
    public static boolean isDebugModeEnabled(Context context) {
        // Returns true when the tools resource is true. When the resource is false, the demo check
        // decides; when the resource is absent or the signatures differ, the result is false.
        boolean isReturn = false;
        try {
            Resources res = getResourcesOf(context, toolsPackageName);
            if (res != null) {
                PackageInfo pi = getPackageInfoSafe(context, toolsPackageName);
                // 只加载与宿主同一签名的 tools
                if (pi != null && context.getPackageManager().checkSignatures(context.getPackageName(), toolsPackageName) == PackageManager.SIGNATURE_MATCH) {
                    // These statics are overwritten as soon as the tools package matches, even if
                    // the method then returns false.
                    packageName = pi.packageName;
                    apkSourceDir = pi.applicationInfo.sourceDir;
                    int id = res.getIdentifier("is_open_dex_debug", "bool", toolsPackageName);
                    // getIdentifier returns 0 for a missing resource, so a tools build without
                    // this flag counts as disabled.
                    if (id > 0) {
                        boolean val = res.getBoolean(id);
                        if (val) {
                            isReturn = val;
                            CLTLG.i("SdkToolsLoader", "run tools ----");
                        } else {
                            isReturn = isDemoEnabled(context);
                            CLTLG.i("SdkToolsLoader", "run demo ----");
                        }
                    }
                }
            }
        } catch (Exception e) {
            CLTLG.i("SdkToolsLoader", "CHKUSTOL Exception = " + e.getMessage());
        }
        CLTLG.i("SdkToolsLoader", "CHKUSTOL isReturn = " + isReturn);
        return isReturn;
    }

    /**
     * Demo项目的Resource中的boolean 值 打开或者关闭
     * 用来控制Demo模式
     */
    public static boolean isDemoEnabled(Context context) {
        boolean isReturn = false;
        try {
            Resources res = getResourcesOf(context, demoPackageName);
            if (res != null) {
                PackageInfo pi = getPackageInfoSafe(context, demoPackageName);
                if (pi != null) {
                    // Overwrites the name and path recorded by the tools check, so
                    // createClassLoader then targets the demo APK.
                    packageName = pi.packageName;
                    apkSourceDir = pi.applicationInfo.sourceDir;
                    int id = res.getIdentifier("is_run_demo", "bool", demoPackageName);
                    if (id > 0) {
                        boolean val = res.getBoolean(id);
                        if (val) {
                            isReturn = val;
                        }
                    }
                }
            }
        } catch (Exception e) {
            CLTLG.i("SdkToolsLoader", "CHKUSED Exception = " + e.getMessage());
        }
        return isReturn;
    }

    public static DexClassLoader createClassLoader(Context app, String dexOutputDir) {
        DexClassLoader dexClsLoader = null;
        try {
            CLTLG.i("SdkToolsLoader", "" + apkSourceDir);
            // Any exception leaves the loader null; initDebugMode treats null as "stay out of
            // debug loading".
            dexClsLoader = new DexClassLoader(apkSourceDir, dexOutputDir, null, SdkToolsLoader.class.getClassLoader());
            CLTLG.i("SdkToolsLoader", " ToolsOrDemo dexClsLod get success ");
        } catch (Exception e) {
            e.printStackTrace();
            CLTLG.i("SdkToolsLoader", "ToolsOrDemo dexClsLod = " + e.getMessage());
        }
        return dexClsLoader;
    }

    /**
     * Swallows every exception and returns null, which callers treat as "not installed".
     */
    public static PackageInfo getPackageInfoSafe(Context context, String packageName) {
        PackageInfo pi = null;
        try {
            pi = getPackageInfo2(context, packageName,
                    PackageManager.GET_ACTIVITIES
                            | PackageManager.GET_META_DATA);
        } catch (Exception e) {
        }
        return pi;
    }

    public static Resources getResourcesOf(Context context, String packName) {
        PackageManager pm = context.getPackageManager();
        try {
            // Throws when the package is not installed; the null returned below is how callers
            // detect that.
            return pm.getResourcesForApplication(packName);
        } catch (Exception e) {
            return null;
        }
    }

    public static PackageInfo getPackageInfo2(Context context, String packageName, int options) throws Exception {
        PackageInfo packinfo = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            packinfo = packageManager.getPackageInfo(packageName, options);
            return packinfo;
        } catch (Exception e) {
            // Rethrows unchanged, leaving the choice between failing and returning null to
            // getPackageInfoSafe.
            throw e;
        }
    }

    public static String getApkSourceDir() {
        return apkSourceDir;
    }
}
