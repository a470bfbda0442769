package com.fenvenex.xm;

import app.util2.AppHelper;

/**
 * SDK 打点：首页创建、权限齐全、首页销毁；SDK 版本号
 */
public final class XMMarker {
    public static final String SDK_VERSION = "1.0.0";

    private XMMarker() {
    }

    /** The main screen is shown with every permission granted. */
    public static void marker3() {
        AppHelper.reportEvent("marker", "3", null, null);
    }

    /** The main screen is created. */
    public static void marker4() {
        AppHelper.reportEvent("marker", "4", null, null);
    }

    /** The main screen is destroyed. */
    public static void marker5() {
        AppHelper.reportEvent("marker", "5", null, null);
    }

    /** The ad SDK's version. */
    public static String marker10() {
        return SDK_VERSION;
    }
}
