/*
 * Answers the SDK's ConfigProvider queries for this app. Ids and channel come from
 * AppConfig.INSTANCE, version fields from a package lookup and the OAID from DensityUtil storage,
 * while the account-related answers are constants. Each getter computes its answer anew on each
 * call.
 */
package app.support;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.config.AppConfig;
import app.sdk.api.ConfigProvider;
import safewallpaper.log.DensityUtil;

/**
 * The app's own identity as the SDK reports it: its id, channel and device id from AppConfig, its
 * version from the package, the OAID the app stored. The app has no sign-in, so every user is a
 * guest with no account.
 */
public class AppSettingsConfig implements ConfigProvider {

    public final Context context;

    public AppSettingsConfig(Context context) {
        // Keeps the application context, so holding this object does not keep an Activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * On lookup failure returns an empty PackageInfo instead of null, so the version getters need
     * no null check. In that case versionName is null and versionCode is 0.
     */
    public PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return new PackageInfo();
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getAppVers() {
        return packageInfo().versionName;
    }

    @Override
    public String getAppVersInt() {
        // An int versionCode such as 42 is sent as the string "42".
        return String.valueOf(packageInfo().versionCode);
    }

    @Override
    public boolean isTourist() {
        return true;
    }

    @Override
    public String getAccid() {
        return "";
    }

    @Override
    public boolean matchesPair(String key, String value) {
        return false;
    }

    @Override
    public String getApptypeId() {
        return AppConfig.INSTANCE.getAppId();
    }

    /**
     * getAppQid and getAppCqid both return the app channel, and getApptypeId and getSoftType both
     * return the app id.
     */
    @Override
    public String getAppQid() {
        return AppConfig.INSTANCE.getAppChannel();
    }

    @Override
    public String getOaid() {
        return DensityUtil.getStoredString(context, "KEY_PHONE_OAID", "");
    }

    @Override
    public String getAaid() {
        return "";
    }

    @Override
    public String getSoftName() {
        return context.getPackageName();
    }

    @Override
    public String getSoftType() {
        return AppConfig.INSTANCE.getAppId();
    }

    @Override
    public String getMuid() {
        return AppConfig.INSTANCE.getDeviceId();
    }

    @Override
    public String getAppCqid() {
        return AppConfig.INSTANCE.getAppChannel();
    }

    @Override
    public String getUserInfo() {
        return "";
    }

    @Override
    public String getUserFlag() {
        return "";
    }
}
