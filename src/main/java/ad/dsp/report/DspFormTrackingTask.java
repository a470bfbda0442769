/*
 * Builds a tracking report from an ad form's JSON request body and sends it as one request. run()
 * parses requestBody, then adds or overwrites ad fields, a sign value and many device, app and
 * location fields. These come from AppEnvironmentWrapper.defaultInstance, its ConfigProvider and
 * its extras cast to AdConfig. The whole object is then encoded into a single query parameter on
 * url. Any exception, from bad JSON to a failed cast, ends run silently with nothing sent.
 */
package ad.dsp.report;

import android.text.TextUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

import app.sdk.api.AppEnvironment;
import app.sdk.api.AppEnvironmentWrapper;
import app.sdk.api.ConfigProvider;
import app.sdk.api.Priority;
import app.sdk.api.Tag;
import app.sdk.api.Task;
import app.support.AdConfig;
import app.location.DeviceInfo;
import app.location.LocationHelper;
import app.location.StringEncoder;
import imageloader.request.StringRequest;

/**
 * Holds the values passed in by its creator. run() reassigns url, so a second run on the same
 * instance appends a second query string after the first.
 */
public class DspFormTrackingTask implements Task {

    public String url;
    public String requestBody;
    public String reqId;
    public String source;
    public long clickTime;
    public String webCallbackParams;
    public final String pgType;
    public final String appId;
    public final String tagId;

    public DspFormTrackingTask(
            String url,
            String requestBody,
            String reqId,
            String source,
            long clickTime,
            String webCallbackParams,
            String pgType,
            String appId,
            String tagId) {
        this.url = url;
        this.requestBody = requestBody;
        this.reqId = reqId;
        this.source = source;
        this.clickTime = clickTime;
        this.webCallbackParams = webCallbackParams;
        this.pgType = pgType;
        this.appId = appId;
        this.tagId = tagId;
    }

    @Override
    public String getTag() {
        return "dspFormTracking";
    }

    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }

    @Override
    public void run() {
        try {
            AppEnvironment client = AppEnvironmentWrapper.defaultInstance;
            ConfigProvider c = client.getConfigProvider();
            Tag config = client.getExtras();
            // requestBody must hold a JSON object; otherwise the constructor throws and the catch
            // below drops the report. Its original keys stay in the output unless a put below uses
            // the same name, in which case the new value wins.
            JSONObject jObj = new JSONObject(requestBody);

            jObj.put("source", client.getHost(source));
            jObj.put("req_id", client.getHost(reqId));
            jObj.put("web_callback_params", client.getHost(webCallbackParams));
            jObj.put("pgtype", client.getHost(pgType));
            jObj.put("apptypeid", client.getHost(DeviceInfo.getApptypeId()));
            jObj.put("tagid", client.getHost(tagId));
            jObj.put("appid", client.getHost(appId));
            // This local shadows the field with the same value and is the first part of the sign
            // input; a null reqId is appended by StringBuilder as the text "null".
            String reqId = this.reqId;

            AdConfig gConf = (AdConfig) config;
            String imei = gConf.getImei();
            String muid = client.getConfigProvider().getMuid();
            StringBuilder sb = new StringBuilder();
            sb.append(reqId);
            sb.append("");
            // signKey starts as imei. When imei is blank, getOaid() is used instead, and
            // DeviceInfo.oaid if that is empty.
            String signKey = imei;
            if (client.isBlank(imei)) {
                signKey = AppEnvironmentWrapper.defaultInstance.getConfigProvider().getOaid();
                if (TextUtils.isEmpty(signKey)) {
                    signKey = DeviceInfo.oaid;
                }
            }
            sb.append(client.encodeUrl(signKey));
            // The sign input is reqId followed by the URL-encoded signKey, and the joined string
            // is URL-encoded again before getHost. For example, reqId "r1" gives "r1" +
            // encodeUrl(signKey), which is then passed through encodeUrl as a whole.
            String sign = client.encodeUrl(sb.toString());
            sign = client.getHost(sign);
            jObj.put("sign", sign);
            // The imei field always carries the raw imei, even when the sign used a fallback key.
            jObj.put("imei", client.getHost(imei));
            jObj.put("deviceid", client.getHost(gConf.getDeviceId()));
            jObj.put("muid", client.getHost(muid));
            jObj.put("accid", client.getHost(c.getAccid()));
            jObj.put("appqid", client.getHost(c.getAppQid()));
            jObj.put("appver", client.getHost(gConf.getAppVersion()));
            jObj.put("appverint", client.formatInt(gConf.getAppVersionInt()));
            jObj.put("osversion", client.getHost(android.os.Build.VERSION.RELEASE));
            jObj.put("device", client.getHost(android.os.Build.MODEL));
            jObj.put("devicebrand", client.getHost(android.os.Build.BRAND));
            jObj.put("network", client.getHost(gConf.getNetworkType()));
            jObj.put("istourist", client.boolToString(c.isTourist()));
            jObj.put("oaid", client.getHost(c.getOaid()));
            jObj.put("aaid", client.getHost(c.getAaid()));
            jObj.put("appvers", client.getHost(c.getAppVers()));
            jObj.put("appversint", client.getHost(c.getAppVersInt()));
            jObj.put("basestation", client.getHost(gConf.getBaseStation()));
            // Times and numbers go through the client's format helpers rather than getHost.
            // coordtime comes from the static LocationHelper.lbsTime, not from AdConfig.
            jObj.put("coordtime", client.formatTime(LocationHelper.lbsTime));
            jObj.put("devicetype", "1");
            jObj.put("imsi", client.getHost(gConf.getImsi()));
            jObj.put("installtime", client.formatTime(gConf.getInstallTime()));
            jObj.put("lat", client.formatFloat(gConf.getLatitude()));
            jObj.put("lng", client.formatFloat(gConf.getLongitude()));
            jObj.put("mac", client.getHost(gConf.getMacAddress()));
            jObj.put("operatortype", client.formatInt(gConf.getOperatorType()));
            jObj.put("packagename", client.getHost(gConf.getPackageName()));
            jObj.put("screenheight", client.formatInt(gConf.getScreenHeight()));
            jObj.put("screenwidth", client.formatInt(gConf.getScreenWidth()));
            jObj.put("useragent", client.getHost(gConf.getUserAgent()));
            jObj.put("adsdkver", client.getHost("1.2.223"));
            jObj.put("province", client.getHost(gConf.getProvince()));
            jObj.put("city", client.getHost(gConf.getCity()));
            jObj.put("click_time", client.formatTime(clickTime));

            // The finished JSON text is encoded by StringEncoder with flag 0 and then URL-encoded
            // so it fits in a query string. The whole report travels as this one parameter.
            String param = StringEncoder.encode(jObj.toString(), 0);
            param = URLEncoder.encode(param);
            url = url + "?rOSwHu=" + param;

            if (!client.isBlank(url)) {
                // Method 0 with a QuietStringListener: the reply is never read.
                StringRequest request = new StringRequest(
                        0,
                        url,
                        new QuietStringListener()
                );
                // Hands the request to setEventListener, the call every task in this package uses
                // to dispatch its requests.
                client.setEventListener(request);
            }
        } catch (Exception e) {
            //ignore
        }
    }

}
