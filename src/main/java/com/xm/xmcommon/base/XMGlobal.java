package com.xm.xmcommon.base;

import android.app.Application;
import android.content.Context;

import com.xm.xmcommon.business.storage.XMCommonSpManager;

/**
 * State shared by the SDK's parts: the application context, whether init has run, and whether
 * this is the first open of the app since it was installed.
 */
public class XMGlobal {
    private static final String KEY_OPENED_BEFORE = "xm_opened_before";
    private static final String KEY_APP_QID = "xm_app_qid";

    private static volatile Context context;
    private static volatile boolean sdkInit;
    private static boolean firstOpen;

    /**
     * The first-open flag is read before this open is recorded, so it stays true for the whole
     * first process run.
     */
    public static void init(Application application) {
        context = application.getApplicationContext();
        firstOpen = !XMCommonSpManager.getInstance().getBoolean(KEY_OPENED_BEFORE, false);
        XMCommonSpManager.getInstance().putBoolean(KEY_OPENED_BEFORE, true);
        XMActivityLifecycleMonitor.register(application);
        sdkInit = true;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isSdkInit() {
        return sdkInit;
    }

    public static boolean isFirstOpen() {
        return firstOpen;
    }

    /**
     * The app's qid is replaced by the one the install was attributed to; an empty qid is ignored.
     */
    public static void resetAppQid(String qid) {
        if (qid == null || qid.isEmpty()) {
            return;
        }
        XMCommonSpManager.getInstance().putString(KEY_APP_QID, qid);
    }

    public static String getAppQid() {
        return XMCommonSpManager.getInstance().getString(KEY_APP_QID, "");
    }
}
