/*
 * Mutable request inputs: position id, size, type, timestamp, cache-only flag, and a string map of
 * extras.
 */
package ad.cache;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求时的额外数据.
 */
public class AdRequestParams {
    // 广告位.
    public String posId;
    // 需要的宽.
    public int width;
    public int type;
    // 需要的高.
    public int height;
    // 发起请求的时间.
    public long timestamp;
    // 是否必须从缓存中拿.
    public boolean cached;
    // 额外参数.
    public Map<String, String> extras = new HashMap<String, String>();

    /**
     * A null or empty key is ignored on put and gives null on get; null values are stored as they
     * are.
     */
    public void putExtra(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            extras.put(key, value);
        }
    }

    public String getExtra(String key) {
        if (!TextUtils.isEmpty(key)) {
            return extras.get(key);
        }
        return null;
    }
}
