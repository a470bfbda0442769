package app.support;

import java.util.HashMap;
import java.util.Map;

/**
 * The point every SDK request's form parameters and every answer pass through before they are
 * sent or read. Parameters go out as given, with empty keys and null values left out; answers are
 * read as received.
 */
public class ParamInterceptor {

    public Map<String, String> intercept(Map<String, String> params) {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getKey().length() > 0 && entry.getValue() != null) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    public String interceptResponse(String response) {
        return response;
    }
}
