/*
 * Gathers the device, app, network and location values that ad requests and reports carry.
 * Location, region and identifier strings come from the private "xm_ad_config" preferences through
 * pref. Package values go through packageInfo, and network values derive from the one lookup in
 * getOperatorType. None of the getters caches a result; each reads its source anew.
 */
package app.support;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import app.sdk.api.Tag;
import safewallpaper.log.DensityUtil;

/**
 * What the ad requests and reports say about the device, the app and where the user is. Location
 * and attribution values are the ones last stored in the app's preferences ("xm_" keys).
 */
public class AdConfig implements Tag {
    /**
     * The batch id the device parameters carry, made once per process.
     */
    public static String obatchid;

    public final Application application;

    public AdConfig(Application application) {
        this.application = application;
    }

    /**
     * Opens the "xm_ad_config" file on each call; a missing key gives "" rather than null, so
     * callers can use the result without a null check.
     */
    public String pref(String key) {
        return application.getSharedPreferences("xm_ad_config", Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * A never-stored latitude reads as "", which parseFloat turns into 0f, so an unknown position
     * comes out as 0, 0.
     */
    public float getLatitude() {
        return parseFloat(pref("xm_lat"));
    }

    public float getLongitude() {
        return parseFloat(pref("xm_lng"));
    }

    /**
     * Any parse failure, including "" or a null value, returns 0f; "31.2" gives 31.2f.
     */
    public static float parseFloat(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * Read through DensityUtil rather than pref, with the literal string "null" passed as the
     * fallback.
     */
    public String getSrcPlat() {
        return DensityUtil.getStoredString(application, "xm_vta_plat", "null");
    }

    public String getSrcQid() {
        return DensityUtil.getStoredString(application, "xm_vta_qid", "null");
    }

    public String getProvince() {
        return pref("xm_province");
    }

    public String getCity() {
        return pref("xm_city");
    }

    public String getCityName() {
        return pref("xm_city_name");
    }

    public String getCountryName() {
        return pref("xm_country_name");
    }

    public String getProvinceName() {
        return pref("xm_province_name");
    }

    public String getPositionName() {
        return pref("xm_position_name");
    }

    public String getCountry() {
        return pref("xm_country");
    }

    public String getPosition() {
        return pref("xm_position");
    }

    public String getRegion() {
        return pref("xm_region");
    }

    public String getHispid() {
        return pref("xm_hispid");
    }

    public String getHispidc() {
        return pref("xm_hispidc");
    }

    public String getHiscid() {
        return pref("xm_hiscid");
    }

    public String getHiscidc() {
        return pref("xm_hiscidc");
    }

    public String getBaseStation() {
        return pref("xm_base_station");
    }

    public String getImei() {
        return pref("xm_imei");
    }

    public String getImsi() {
        return pref("xm_imsi");
    }

    public String getMacAddress() {
        return pref("xm_mac");
    }

    public String getDeviceId() {
        // ANDROID_ID can be null, so null becomes "" to match the non-null strings the other
        // getters return.
        String id = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public String getPackageName() {
        return application.getPackageName();
    }

    /**
     * Returns null when the package lookup throws; getAppVersion, getAppVersionInt and
     * getInstallTime then fall back to "", 0 and 0L.
     */
    public PackageInfo packageInfo() {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public String getAppVersion() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public int getAppVersionInt() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public long getInstallTime() {
        PackageInfo info = packageInfo();
        return info == null ? 0L : info.firstInstallTime;
    }

    public String getUserAgent() {
        String agent = System.getProperty("http.agent");
        // Uses the JVM's http.agent property when it is set; otherwise builds a short string such
        // as "Android 13" from the release number.
        return agent == null ? "Android " + Build.VERSION.RELEASE : agent;
    }

    /**
     * 1 mobile, 2 Wi-Fi, 0 none.
     */
    public int getOperatorType() {
        // No connectivity service, no active network, or a network that is not connected all give
        // 0. Any connected transport other than Wi-Fi, Ethernet included, gives 1.
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
    }

    public String getNetworkType() {
        int type = getOperatorType();
        // Maps getOperatorType's 2, 1 and 0 to "wifi", "mobile" and "none"; getNetwork returns the
        // same text.
        return type == 2 ? "wifi" : type == 1 ? "mobile" : "none";
    }

    public String getNetwork() {
        return getNetworkType();
    }

    public boolean isYueyu() {
        // True only for a stored "1"; a missing key gives "" and so false.
        return "1".equals(pref("xm_yueyu"));
    }

    public int getScreenWidth() {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
