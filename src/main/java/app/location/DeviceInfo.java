package app.location;

import android.os.Build;
import android.text.TextUtils;

import app.sdk.api.AppEnvironment;
import app.sdk.api.AppEnvironmentWrapper;

import app.support.AdConfig;

import safewallpaper.log.DensityUtil;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class DeviceInfo {
    public static String oaid = "";

    public static String getApptypeId() {
        return AppEnvironmentWrapper.defaultInstance.getConfigProvider().getApptypeId();
    }

    /**
     * Builds the request parameter map. Most values go through env.getHost; network, istourist,
     * coordtime, screenwidth and screenheight are stored as plain strings.
     */
    public static Map<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<String, String>();

        AppEnvironment env = AppEnvironmentWrapper.defaultInstance;

        params.put("imei", env.getHost(((AdConfig) env.getExtras()).getImei()));
        params.put("aaid", env.getHost(env.getConfigProvider().getAaid()));
        String oaidToUse = env.getConfigProvider().getOaid();
        // The config provider's oaid wins; the cached DeviceInfo.oaid is used only when that one
        // is empty.
        params.put("oaid", env.getHost(TextUtils.isEmpty(oaidToUse) ? oaid : oaidToUse));
        params.put("os", env.getHost("Android"));
        params.put("osversion", env.getHost(Build.VERSION.RELEASE));
        params.put("network", String.valueOf(((AdConfig) env.getExtras()).getNetwork()));
        params.put("istourist", DensityUtil.toFlagString(env.getConfigProvider().isTourist()));
        params.put("operatortype", env.getHost(String.valueOf(((AdConfig) env.getExtras()).getOperatorType())));
        params.put("devicetype", env.getHost("1"));
        params.put("device", env.getHost(Build.MODEL));
        params.put("devicebrand", env.getHost(Build.BRAND));
        AdConfig pixelConfig = (AdConfig) env.getExtras();
        // Stored as width*height, for example "1080*2340", using the sizes cached in CellUtils.
        params.put("pixel", env.getHost(CellUtils.getScreenWidth(pixelConfig.application) + "*" + CellUtils.getScreenHeight(pixelConfig.application)));
        params.put("deviceid", env.getHost(((AdConfig) env.getExtras()).getDeviceId()));
        params.put("lat", env.getHost(DensityUtil.formatCoordinate(((AdConfig) env.getExtras()).getLatitude())));
        params.put("lng", env.getHost(DensityUtil.formatCoordinate(((AdConfig) env.getExtras()).getLongitude())));
        params.put("coordtime", String.valueOf(LocationHelper.lbsTime));
        params.put("packagename", env.getHost(((AdConfig) env.getExtras()).getPackageName()));
        params.put("screenwidth", String.valueOf(((AdConfig) env.getExtras()).getScreenWidth()));
        params.put("screenheight", String.valueOf(((AdConfig) env.getExtras()).getScreenHeight()));
        params.put("mac", env.getHost(((AdConfig) env.getExtras()).getMacAddress()));
        params.put("imsi", env.getHost(((AdConfig) env.getExtras()).getImsi()));
        params.put("useragent", env.getHost(((AdConfig) env.getExtras()).getUserAgent()));
        params.put("basestation", env.getHost(((AdConfig) env.getExtras()).getBaseStation()));
        params.put("accid", env.getHost(getAccid()));
        params.put("installtime", env.getHost(env.getHost(String.valueOf(((AdConfig) env.getExtras()).getInstallTime()))));
        params.put("appcqid", env.getHost(env.getConfigProvider().getAppCqid()));
        params.put("appqid", env.getHost(env.getConfigProvider().getAppQid()));
        params.put("apptypeid", env.getHost(getApptypeId()));
        params.put("appver", env.getHost(((AdConfig) env.getExtras()).getAppVersion()));
        params.put("appverint", env.getHost(String.valueOf(((AdConfig) env.getExtras()).getAppVersionInt())));
        params.put("appvers", env.getHost(env.getConfigProvider().getAppVers()));
        params.put("appversint", env.getHost(env.getConfigProvider().getAppVersInt()));
        params.put("isyueyu", env.getHost(((AdConfig) env.getExtras()).isYueyu() ? "1" : "0"));
        params.put("muid", env.getHost(env.getConfigProvider().getMuid()));
        AdConfig batchConfig = (AdConfig) env.getExtras();
        // obatchid is computed once and reused by later calls while it stays non-empty.
        if (TextUtils.isEmpty(AdConfig.obatchid)) {
            // Seed is the current millis followed by imei and device id; a null part is appended
            // as the text "null".
            String seed = System.currentTimeMillis() + batchConfig.getImei() + batchConfig.getDeviceId();
            String batchId = null;
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(seed.getBytes());
                StringBuffer buffer = new StringBuffer();
                for (byte b : digest) {
                    // Masking maps negative bytes to 0..255, and values under 16 get a leading
                    // zero. Each byte then gives exactly two hex characters, 32 in all, so the
                    // substring below always fits.
                    int value = b & 0xff;
                    if (value < 16) {
                        buffer.append(0);
                    }
                    buffer.append(Integer.toHexString(value));
                }
                batchId = buffer.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (batchId != null) {
                    // keep the middle 16 hex characters of the digest
                    batchId = batchId.substring(8, 24);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If MD5 failed this stores null, and the next call tries again because the field is
            // still empty.
            AdConfig.obatchid = batchId;
        }
        params.put("obatchid", env.getHost(AdConfig.obatchid));
        params.put("adsdkver", env.getHost("1.2.223"));
        params.put("userinfo", env.getHost(env.getConfigProvider().getUserInfo()));

        return params;
    }

    public static String getAccid() {
        return AppEnvironmentWrapper.defaultInstance.getConfigProvider().getAccid();
    }
}
