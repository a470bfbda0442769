// Stand-in for the GDT ad SDK's manager (com.qq.e.comm.managers.GDTADManager): the app id given at init and the
// SDK's integer settings, with the members the app calls.
package com.qq.e.comm.managers;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private final SM sm = new SM();
    private final AppStatus appStatus = new AppStatus();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        appStatus.appId = appId;
        return true;
    }

    public SM getSM() {
        return sm;
    }

    public AppStatus getAppStatus() {
        return appStatus;
    }

    /** The SDK's settings; a key nobody set gives the default. */
    public static class SM {
        private final Map<String, Integer> values = new HashMap<>();

        public int getInteger(String key, int defaultValue) {
            Integer v = values.get(key);
            return v == null ? defaultValue : v;
        }
    }

    public static class AppStatus {
        private String appId;

        public String getAPPID() {
            return appId;
        }
    }
}
