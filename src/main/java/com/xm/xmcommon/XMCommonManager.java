package com.xm.xmcommon;

import android.app.Application;

import com.xm.xmcommon.base.XMGlobal;

/**
 * Entry of the common SDK. init() runs once the user has agreed to the privacy terms: it binds the
 * SDK to the running Application, opens its storage and starts watching the app's activities.
 */
public class XMCommonManager {
    private static volatile XMCommonManager instance;

    private XMCommonManager() {
    }

    public static XMCommonManager getInstance() {
        if (instance == null) {
            synchronized (XMCommonManager.class) {
                if (instance == null) {
                    instance = new XMCommonManager();
                }
            }
        }
        return instance;
    }

    /**
     * A second call does nothing; without a running Application the SDK stays uninitialised.
     */
    public synchronized void init() {
        if (XMGlobal.isSdkInit()) {
            return;
        }
        Application application = currentApplication();
        if (application != null) {
            XMGlobal.init(application);
        }
    }

    private static Application currentApplication() {
        try {
            // The process's Application, read from ActivityThread
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            return (Application) activityThreadClass.getMethod("getApplication").invoke(activityThread);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
