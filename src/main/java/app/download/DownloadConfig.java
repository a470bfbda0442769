/*
 * Builds a DownloadConfig from a JSON object by reading fixed keys with optString, so a missing
 * key gives an empty string rather than an error. String flags become booleans only when the value
 * is exactly "1". The report list is filled only from a non-empty array.
 */
package app.download;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 下载配置
 */
public class DownloadConfig {

    public String appName;          // 应用名称
    public String downloadUrl;      // 下载地址
    public boolean silentInstall;   // 静默安装
    public boolean pull;            // 拉取
    public boolean downloadPrior;   // 优先下载
    /**
     * Stays null when the JSON has no report array or an empty one, so readers must null-check it.
     */
    public List<String> downloadReports;  // 下载上报地址
    public String extra;

    /**
     * 解析下载配置
     */
    public static DownloadConfig parse(JSONObject json) {
        // A null input yields null rather than an empty config.
        if (json == null) {
            return null;
        }

        DownloadConfig config = new DownloadConfig();
        try {
            config.appName = json.optString("apkname");
            config.downloadUrl = json.optString("downloadurl");
            // Only the exact string "1" counts as true; "true", "01" or a missing key all give
            // false.
            config.silentInstall = "1".equals(json.optString("silentinstall"));
            config.pull = "1".equals(json.optString("ispull"));
            config.downloadPrior = "1".equals(json.optString("isDownLoadPrior"));

            JSONArray reports = json.optJSONArray("downloadrep");
            if (reports != null && reports.length() > 0) {
                config.downloadReports = new ArrayList<>();
                for (int i = 0; i < reports.length(); i++) {
                    config.downloadReports.add(reports.optString(i));
                }
            }
        } catch (Exception ignored) {
        }

        // Returned even if an exception stopped parsing partway, in which case later fields keep
        // their defaults.
        return config;
    }
}
