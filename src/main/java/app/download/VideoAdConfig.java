/*
 * Parses a video ad's settings from a JSON object into public fields, reading fixed keys with
 * optString, optInt and optDouble, so absent keys give empty strings, zero or NaN. Flags count as
 * true only for the exact string "1". The report list stays null unless a non-empty array is
 * present. Two getters turn the second-based close timings into milliseconds.
 */
package app.download;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频广告配置
 */
public class VideoAdConfig {
    
    public String videoUrl;           // 视频地址
    public String iconUrl;            // 图标地址
    /**
     * The "2" default holds only for objects not built by parse, which overwrites it with the JSON
     * value, or an empty string when the key is missing.
     */
    public String tempType = "2";     // 模板类型
    public String behaviorContent;    // 行为内容
    public int comments;              // 评论数
    /**
     * NaN when the JSON has no rating, since optDouble defaults to NaN.
     */
    public double rating;             // 评分
    public String template;           // 模板
    public boolean closeOnFinish;
    public int delayCloseSeconds;     // 延迟关闭秒数
    public int closeIntervalSeconds;  // 关闭间隔秒数
    /**
     * Null unless parse found a non-empty report array.
     */
    public List<String> videoReports; // 视频上报地址
    public boolean playAnimation;     // 播放动画
    public boolean goLandingPage;     // 跳转落地页

    /**
     * 解析广告配置
     */
    public static VideoAdConfig parse(JSONObject json) {
        // A null input yields null rather than an empty config.
        if (json == null) {
            return null;
        }

        VideoAdConfig config = new VideoAdConfig();
        try {
            config.videoUrl = json.optString("videourl");
            config.iconUrl = json.optString("iconurl");
            config.tempType = json.optString("tempType");
            config.behaviorContent = json.optString("behaviorContent");
            config.comments = json.optInt("comments");
            config.rating = json.optDouble("rating");
            int duration = json.optInt("videotime");  // 视频时长 (parsed but not used)
            config.template = json.optString("template");
            // Only the exact string "1" sets this; any other value or a missing key leaves it
            // false.
            config.closeOnFinish = "1".equals(json.optString("isfclose"));
            "1".equals(json.optString("voiceon"));
            config.delayCloseSeconds = json.optInt("delayclose");
            config.closeIntervalSeconds = json.optInt("closeinterval");
            config.playAnimation = "1".equals(json.optString("playanime"));
            config.goLandingPage = "1".equals(json.optString("golandingpage"));

            // An empty array is treated like a missing one, leaving the list null.
            JSONArray reports = json.optJSONArray("videorep");
            if (reports != null && reports.length() > 0) {
                config.videoReports = new ArrayList<>();
                for (int i = 0; i < reports.length(); i++) {
                    config.videoReports.add(reports.optString(i));
                }
            }
        } catch (Exception ignored) {
        }

        // Returned even if an exception stopped parsing partway, leaving later fields at their
        // defaults.
        return config;
    }

    /**
     * 获取延迟关闭时间（毫秒）
     */
    public long getDelayCloseMillis() {
        // The product is computed in int and then widened, so 5 seconds gives 5000 ms, while
        // values above 2147483 seconds wrap before widening.
        return delayCloseSeconds * 1000;
    }

    /**
     * 获取关闭间隔时间（毫秒）
     */
    public long getCloseIntervalMillis() {
        // Same int multiplication as the delay getter: 3 seconds gives 3000 ms, and values above
        // 2147483 seconds wrap.
        return closeIntervalSeconds * 1000;
    }
}
