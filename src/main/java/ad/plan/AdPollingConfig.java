package ad.plan;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The last polled ad config: the plans per place, and a version that changes with every config
 * so the slots rebuild their plans.
 */
public class AdPollingConfig {
    public static final AdPollingConfig instance = new AdPollingConfig();

    public JSONObject config;
    public int version;
    /**
     * Per place: 1 means a slot serves one ad per request and keeps no refill.
     */
    public Map<String, Integer> placeCounts = new HashMap<>();

    public static AdPollingConfig getInstance() {
        return instance;
    }

    public synchronized void update(JSONObject json) {
        Map<String, Integer> counts = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONObject place = json.optJSONObject(key);
            if (place != null) {
                counts.put(key, place.optInt("interval"));
            }
        }
        placeCounts = counts;
        config = json;
        version++;
    }
}
