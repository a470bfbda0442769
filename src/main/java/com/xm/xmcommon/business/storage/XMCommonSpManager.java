/*
 * A lazily created singleton that asks XMGlobal for the context and reopens the xm_common_sp file
 * on every read and write. It therefore starts working as soon as XMGlobal.init stores a context,
 * with no setup of its own. It offers only string and boolean values.
 */
package com.xm.xmcommon.business.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.xm.xmcommon.base.XMGlobal;

/**
 * The SDK's own preferences file. Before init there is no context: reads give the default and
 * writes are dropped.
 */
public class XMCommonSpManager {
    private static final String SP_NAME = "xm_common_sp";
    /**
     * volatile is needed for the double-checked locking below, so another thread cannot see a
     * half-built instance.
     */
    private static volatile XMCommonSpManager instance;

    public static XMCommonSpManager getInstance() {
        if (instance == null) {
            synchronized (XMCommonSpManager.class) {
                if (instance == null) {
                    instance = new XMCommonSpManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null while XMGlobal holds no context; every caller here checks for null.
     */
    private SharedPreferences sp() {
        Context context = XMGlobal.getContext();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            // apply updates the in-memory values at once and writes to disk in the background, so
            // a read right after sees the new value.
            sp.edit().putString(key, value).apply();
        }
    }

    public String getString(String key, String defValue) {
        SharedPreferences sp = sp();
        // Before init this returns defValue, not a stored value.
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sp = sp();
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }
}
