package com.talmetec.sdk.comm.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * Where the plugin lives: one folder per plugin version under the app's "talmetec_plugin" dir,
 * each with the jar and its dex output; the folder of the extracted native libraries is kept in
 * preferences.
 */
public class PluginStorage {
    /** Version of the plugin jar shipped in the app's assets. */
    private static final int SDK_VERSION = 100;
    private static final String PLUGIN_JAR_NAME = "talmetec_plugin.jar";
    private static final String SP_NAME = "talmetec_plugin";
    private static final String KEY_SO_DIR = "so_dir";
    private static final String KEY_SO_VERSION = "so_version";
    private static final PluginStorage instance = new PluginStorage();

    public static PluginStorage getInstance() {
        return instance;
    }

    public int getSdkVersion() {
        return SDK_VERSION;
    }

    public String getPluginJarName() {
        return PLUGIN_JAR_NAME;
    }

    public File getPluginDir(Context context) {
        return getUpdatePluginJarDir(context, String.valueOf(SDK_VERSION));
    }

    public String getPluginJarPath(Context context) {
        return new File(getPluginDir(context), PLUGIN_JAR_NAME).getAbsolutePath();
    }

    public String getDexOutputDir(Context context) {
        return getUpdatePluginDexDir(context, String.valueOf(SDK_VERSION));
    }

    public File getUpdatePluginJarDir(Context context, String version) {
        File dir = new File(context.getDir(SP_NAME, Context.MODE_PRIVATE), version);
        dir.mkdirs();
        return dir;
    }

    public String getUpdatePluginDexDir(Context context, String version) {
        File dir = new File(getUpdatePluginJarDir(context, version), "dex");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** null until native libraries have been extracted once. */
    public File getSoDir(Context context) {
        String path = sp(context).getString(KEY_SO_DIR, null);
        return path == null ? null : new File(path);
    }

    public void setSoDir(Context context, File soDir, int version) {
        sp(context).edit().putString(KEY_SO_DIR, soDir.getAbsolutePath()).putInt(KEY_SO_VERSION, version).apply();
    }

    public void updateSoDir(Context context, File soDir, int version) {
        setSoDir(context, soDir, version);
    }

    private SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
