/*
 * Holds the parameters and timing of one ad load. MediationRollTask fills most fields before
 * calling a loader; FillTask later reads bidFloor and pageIndex, and AdListenerWrapper sets
 * exposeTime and reads optimizeStrategy.
 */
package ad.cache;

import com.fenvenex.xm.optimize.OptimizeStrategy;

public class RequestContext {
    public String sessionId;
    public String gameType;
    public String adSource;
    public String slotId;
    /**
     * Roll step index, starting at 1; FillTask passes it to addToPriority.
     */
    public int pageIndex;
    public int sequence;
    public int adCount;
    public String placeId;
    public String appId;
    public int width;
    public int height;
    public String exceptList;
    public int bidPrice;
    /**
     * Copied from the item's weight; a cached ad replaces this load's ad only when its price is
     * strictly greater.
     */
    public int bidFloor;
    public int minPrice;
    public int priceLevel;
    public String bidToken;
    public String extra;
    public int retryCount;
    public int adType;
    public int level;
    public boolean vivoStyle;
    public String sourceTag;
    public String extraA;
    public String extraB;
    public String extraC;
    public String extraD;
    public String extraE;
    public long loadTime;
    /**
     * Wall-clock milliseconds of the latest onAdShow, set by AdListenerWrapper.
     */
    public long exposeTime;
    public int adStyle;
    public String mediaTag;
    public String gameTypeValue;
    public String useSwitch;
    public OptimizeStrategy optimizeStrategy;
    public String deviceId;
    public long requestTime;
    /**
     * How the ad was bought: -1 unknown, 2 by bidding.
     */
    public int bidType = -1;
    public String userId;
    /**
     * Where the ad came from: 1 the cache, 2 a preload, otherwise a live request.
     */
    public int cacheType;
    public int clickArea;
    public String sdkVersion;
    public String ecpmLevel;
}
