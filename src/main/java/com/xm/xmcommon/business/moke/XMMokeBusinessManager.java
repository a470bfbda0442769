/*
 * Builds status values for the SDK: it reads a version string by reflectively calling a static
 * method on a class loaded by name, and builds a keep-alive status string from two flags read
 * through a content provider plus a JSON object holding a restart time. The singleton is created
 * lazily. getKeepLiveStatus joins the two flags, each falling back to "0", and the JSON text with
 * no separator.
 */
package com.xm.xmcommon.business.moke;

import android.content.Context;

import com.xm.xmcommon.util.XMStringUtil;

import org.json.JSONObject;

import java.lang.reflect.Method;

public class XMMokeBusinessManager {
    private static XMMokeBusinessManager mInstance;
    private static final String DEFAULT_STATUS = "0";

    /**
     * Creates the shared instance on the first call, and takes the lock only while no instance
     * exists yet.
     */
    public static XMMokeBusinessManager getInstance() {
        if (mInstance == null) {
            synchronized (XMMokeBusinessManager.class) {
                if (mInstance == null) {
                    mInstance = new XMMokeBusinessManager();
                }
            }
        }

        return mInstance;
    }

    /**
     * Returns null when the class or method is missing or the call fails, because every exception
     * is caught and only printed.
     */
    public String getAdSdkVersion() {
        String result = null;
        try {
            //反射获得Marker.java的内部方法，获取SDK的版本号
            Class sdkClass = Class.forName("com.fenvenex.xm.XMMarker");
            Method versionMethod = sdkClass.getDeclaredMethod("marker10");
            // Passing null as the target works only because the method is static; a result that is
            // not a String throws ClassCastException, which the catch above absorbs.
            result = (String) versionMethod.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getKeepLiveStatus(Context context) {
        String result = "";
        String wallpaperStatus = XMMokeContentProviderUtil.getString(context, XMMokeConstant.KEY_IS_WALLPAPER_RUNNING, DEFAULT_STATUS);
        String daemonServiceStatus = XMMokeContentProviderUtil.getString(context, XMMokeConstant.KEY_IS_DAEMON_SERVICE_RUNNING, DEFAULT_STATUS);
        // Example: a wallpaper flag of "1" and an empty daemon flag give "10" followed by the JSON
        // text, because check turns the empty value into "0".
        result += check(wallpaperStatus);
        result += check(daemonServiceStatus);
        result += getFormatReStartTime();
        return result;
    }

    /**
     * Stores XMMokeFade.serviceReStartTime under key "t"; if the put fails, "{}" is returned.
     */
    private String getFormatReStartTime() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("t", XMMokeFade.serviceReStartTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    /**
     * Null or empty input becomes "0", so each flag always adds at least one character.
     */
    private String check(String s) {
        if (XMStringUtil.isEmpty(s)) {
            s = DEFAULT_STATUS;
        }
        return s;
    }
}
