/*
 * Collects the headers and parameters of one report for XmUnionReportTask. The constructor stores
 * the two URL arrays and sets a User-Agent header. It then fills params, sending every value,
 * fixed literals included, through addParam and so through getHost.
 */
package ad.dsp.report;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.sdk.api.AppEnvironmentWrapper;

public class XmReportBuilder {
    public Map<String, String> headers;
    public Map<String, String> params;
    public String[] urls;
    public String[] clientReportUrls;

    public XmReportBuilder(String[] urls, String[] clientReportUrls, String useragent, String advId, String newsType,
                    String from, String to, int idx, boolean isClientReport, int reqtype, int pgnum, String apiver,
                    String isretreatad, String isdownload, String isfirst, String slotIdval, String gametype,
                    String appId, String tagId) {

        headers = new HashMap<String, String>();
        params =  new HashMap<String, String>();
        this.urls = urls;
        this.clientReportUrls = clientReportUrls;

        // The header uses the getHost form of useragent; the raw value also goes into params under
        // useragent, through getHost again.
        String headerUserAgent = AppEnvironmentWrapper.defaultInstance.getHost(useragent);

        headers.put("User-Agent", headerUserAgent);

        addParam("adv_id",advId);
        addParam("newstype",newsType);
        addParam("from",from);
        addParam("to",to);
        // Numbers pass through formatInt here and then through getHost inside addParam.
        addParam("idx",AppEnvironmentWrapper.defaultInstance.formatInt(idx));
        addParam("refer","null");
        addParam("isclientreport", AppEnvironmentWrapper.defaultInstance.boolToString(isClientReport));
        String clientUrlsStr = null;
        // Example: ["a", "b"] prints as "[a, b]", each comma becomes a tab giving "[a\t b]", and
        // dropping the brackets leaves "a\t b". A null or empty array gives "null".
        if (clientReportUrls == null || (clientReportUrls != null && clientReportUrls.length == 0)) {
            clientUrlsStr = "null";
        } else {
            clientUrlsStr = Arrays.toString(clientReportUrls).replace(",", "\t");
            clientUrlsStr = clientUrlsStr.substring(1, clientUrlsStr.length() - 1);
        }
        addParam("reporturl", clientUrlsStr);

        addParam("reqtype", AppEnvironmentWrapper.defaultInstance.formatInt(reqtype));
        addParam("pgnum", AppEnvironmentWrapper.defaultInstance.formatInt(pgnum));
        addParam("apiver", apiver);
        // Only "1" stays "1"; null and every other value become "0".
        addParam("isretreatad",!"1".equals(isretreatad) ? "0" : "1");
        addParam("isdownload", isdownload);
        addParam("isfirst", isfirst);
        addParam("ishbicon", "null");
        addParam("slotidval", slotIdval);
        addParam("frequency", "null");
        addParam("deepness", "null");
        addParam("reqtime", "null");
        addParam("timerunner", "null");
        addParam("isflagship", "0");
        addParam("gametype", gametype);
        addParam("userpath", "null");
        addParam("useragent", useragent);
        addParam("appid", appId);
        addParam("tagid", tagId);
    }

    /**
     * A later call with the same key replaces the earlier value.
     */
    public void addParam(String key, String value) {
        value = AppEnvironmentWrapper.defaultInstance.getHost(value);
        params.put(key, value);
    }
}
