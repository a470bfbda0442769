// Stand-in for MMKV (com.tencent:mmkv, whose native library is Android's and cannot run on the JVM): a map of
// values kept in one file under the app's files dir, with the members the app calls.
package com.tencent.mmkv;

import android.content.Context;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Rewrites the whole map to its file with Java serialization on each encode, while real MMKV
 * writes its own binary format through memory-mapped files.
 */
public class MMKV {
    private static File root;
    private static MMKV defaultInstance;
    private final File file;
    private final HashMap<String, Serializable> values;

    @SuppressWarnings("unchecked")
    private MMKV(File file) {
        this.file = file;
        HashMap<String, Serializable> read = new HashMap<>();
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                read = (HashMap<String, Serializable>) in.readObject();
            } catch (Exception ignored) {
                // an unreadable file starts empty
            }
        }
        values = read;
    }

    public static synchronized String initialize(Context context) {
        root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        defaultInstance = null;
        return root.getPath();
    }

    /** Null until initialize has been called, as the real one. */
    public static synchronized MMKV defaultMMKV() {
        if (root == null) return null;
        if (defaultInstance == null) defaultInstance = new MMKV(new File(root, "mmkv.default"));
        return defaultInstance;
    }

    private synchronized boolean put(String key, Serializable value) {
        values.put(key, value);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(values);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private synchronized Object get(String key) {
        return values.get(key);
    }

    public boolean encode(String key, String value) { return put(key, value); }
    public boolean encode(String key, float value) { return put(key, value); }
    public boolean encode(String key, boolean value) { return put(key, value); }
    public boolean encode(String key, int value) { return put(key, value); }
    public boolean encode(String key, long value) { return put(key, value); }
    public boolean encode(String key, double value) { return put(key, value); }
    public boolean encode(String key, byte[] value) { return put(key, value); }

    /**
     * A key encoded as another type gives the default here, while real MMKV stores no type with a
     * value.
     */
    public boolean decodeBool(String key, boolean defaultValue) {
        Object v = get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public String decodeString(String key, String defaultValue) {
        Object v = get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public long decodeLong(String key, long defaultValue) {
        Object v = get(key);
        return v instanceof Long ? (Long) v : defaultValue;
    }

    public synchronized void clearAll() {
        values.clear();
        file.delete();
    }
}
