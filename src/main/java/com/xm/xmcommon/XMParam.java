package com.xm.xmcommon;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.storage.XMCommonSpManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The common parameters the SDK sends with its requests.
 */
public class XMParam {
    private static final String KEY_ACCID = "xm_accid";

    /** The signed-in account's id, kept in the SDK's preferences; "" when nobody is signed in. */
    public static String getAccid() {
        return XMCommonSpManager.getInstance().getString(KEY_ACCID, "");
    }

    /**
     * Account, app and device values; a value that can't be read is null.
     */
    public static Map<String, String> getAppCommonParamMap() {
        Map<String, String> map = new HashMap<>();
        Context context = XMGlobal.getContext();
        map.put("accid", getAccid());
        map.put("appqid", XMGlobal.getAppQid());
        map.put("os", "Android");
        map.put("osversion", Build.VERSION.RELEASE);
        map.put("device", Build.MODEL);
        map.put("devicebrand", Build.BRAND);
        String packageName = null, appVer = null, appVerInt = null;
        if (context != null) {
            packageName = context.getPackageName();
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                appVer = info.versionName;
                appVerInt = String.valueOf(info.versionCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        map.put("packagename", packageName);
        map.put("appver", appVer);
        map.put("appverint", appVerInt);
        return map;
    }
}
