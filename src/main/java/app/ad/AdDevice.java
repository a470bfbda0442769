package app.ad;

import java.util.HashMap;
import java.util.Map;

/**
 * One request to the own ad server: the slot (pgtype), how many ads, the source's app and tag ids,
 * the API (advType 1 DSP, 4 union) and the bid price.
 */
public class AdDevice {
    public String pgType;
    public String gameType;
    public int adCount;
    public String appId;
    public String tagId;
    public int advType;
    public int bidPrice;
    public int requestIndex;
    public boolean fromCache;
    public String extraA;
    public String extraB;
    public String style;

    /**
     * The form the request posts.
     */
    public Map<String, String> toParams() {
        Map<String, String> params = new HashMap<>();
        params.put("pgtype", pgType);
        params.put("gametype", gameType == null ? "" : gameType);
        params.put("adcount", String.valueOf(adCount));
        params.put("appid", appId);
        params.put("tagid", tagId);
        params.put("advtype", String.valueOf(advType));
        params.put("bidprice", String.valueOf(bidPrice));
        params.put("reqindex", String.valueOf(requestIndex));
        params.put("fromcache", fromCache ? "1" : "0");
        params.put("apisource", extraA == null ? "" : extraA);
        params.put("apikey", extraB == null ? "" : extraB);
        return params;
    }
}
