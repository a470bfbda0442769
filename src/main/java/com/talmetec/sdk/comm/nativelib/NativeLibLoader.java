/*
 * Puts the plugin jar and its native libraries on disk. copyAssetLib writes the jar from the
 * assets, and resolveCpuAbi picks the ABI that matches the running process. extractJarLibs then
 * unpacks that ABI's .so files next to the jar. hasSoFile checks a folder for libraries, and
 * deleteOldVersions removes version folders that are not kept.
 */
package com.talmetec.sdk.comm.nativelib;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Copies the plugin jar out of the assets and extracts its native libraries ("lib/<abi>/*.so"
 * entries) for the device's CPU type into "<jar dir>/so/<abi>".
 */
public class NativeLibLoader {

    /** The device's preferred ABI for the host process's bitness, the one the host's own code is loaded under. */
    public static String resolveCpuAbi(Context context, ClassLoader classLoader) {
        // Process.is64Bit exists from API 23; on older versions the JVM's os.arch property is used
        // instead.
        boolean is64Bit = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? android.os.Process.is64Bit()
                : System.getProperty("os.arch", "").contains("64");
        String[] abis = is64Bit ? Build.SUPPORTED_64_BIT_ABIS : Build.SUPPORTED_32_BIT_ABIS;
        // The first listed ABI is the preferred one. For example, a 64-bit process on a device
        // listing arm64-v8a and armeabi-v7a gets arm64-v8a. An empty list falls back to
        // armeabi-v7a.
        return abis != null && abis.length > 0 ? abis[0] : "armeabi-v7a";
    }

    public static boolean hasSoFile(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            // Searches subfolders depth first and stops at the first .so found; a missing or
            // unreadable folder counts as having none.
            if (file.isDirectory() ? hasSoFile(file) : file.getName().endsWith(".so")) {
                return true;
            }
        }
        return false;
    }

    /** Deletes every version folder under root except the two named. */
    public static void deleteOldVersions(File root, String keepVersion, String sdkVersion) {
        File[] dirs = root == null ? null : root.listFiles();
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            // Names are compared as exact text. Plain files are left alone.
            if (dir.isDirectory() && !dir.getName().equals(keepVersion) && !dir.getName().equals(sdkVersion)) {
                delete(dir);
            }
        }
    }

    public static boolean copyAssetLib(Context context, String assetName, String destPath) throws IOException {
        File dest = new File(destPath);
        // destPath must have a parent folder; for a bare file name getParentFile returns null and
        // this line throws.
        dest.getParentFile().mkdirs();
        File tmp = new File(destPath + ".tmp");
        try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        // Writing to .tmp first means dest appears only once the copy is complete. A failed rename
        // or an empty result returns false.
        return tmp.renameTo(dest) && dest.length() > 0;
    }

    public static File extractZipLib(String zipPath, String destDir, String abi) throws IOException {
        File soDir = new File(new File(destDir, "so"), abi);
        soDir.mkdirs();
        String prefix = "lib/" + abi + "/";
        try (ZipFile zip = new ZipFile(zipPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                // Only files directly inside lib/<abi>/ are taken. With abi arm64-v8a,
                // lib/arm64-v8a/libx.so becomes so/arm64-v8a/libx.so, while
                // lib/arm64-v8a/sub/liby.so and lib/x86/libx.so are skipped.
                if (name.startsWith(prefix) && name.endsWith(".so") && name.indexOf('/', prefix.length()) < 0) {
                    try (InputStream in = zip.getInputStream(entry);
                         OutputStream out = new FileOutputStream(new File(soDir, name.substring(prefix.length())))) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
            }
        }
        // The folder is returned even when no entry matched.
        return soDir;
    }

    /** null when the jar can't be read. */
    public static File extractJarLibs(String jarPath, String abi) {
        try {
            return extractZipLib(jarPath, new File(jarPath).getParent(), abi);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are deleted first because File.delete cannot remove a folder that still
                // has contents; failures are ignored.
                delete(child);
            }
        }
        file.delete();
    }
}
