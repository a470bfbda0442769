package ad.plan;

/**
 * One source of a slot's plan.
 */
public class AdItem {
    /**
     * Server type of the source (1 own ads, 2 toutiao, 4 union API, 6 kuaishou ...).
     */
    public int adType;
    /**
     * Kind of slot the plan is for (1 native, 2 splash, 3 reward video, 5 interstitial, 6 draw).
     */
    public int slotType;
    public int adStyle;
    /**
     * Priority level: 1, 2 or 4.
     */
    public int level;
    public String appId;
    /**
     * The source's own code for the slot ("tagid").
     */
    public String adSource;
    /**
     * The place id the server gave the slot ("pid").
     */
    public String platform;
    public String did;
    public String groupId;
    /**
     * Ads asked for in one load ("numbers").
     */
    public int count;
    /**
     * Price floor; below 0 the source is unpriced ("weights").
     */
    public int weight;
    public String sdkType;
    public String adPluginVer;
    public String backgroundColor;
    public String buttonColor;
    public int buttonSide;
    public int buttonRadius;
    public int sequence;
    public int priceLevel;
    public String bidToken;
    public String sourceTag;
    public String extraA;
    public String extraB;
    public String extraC;
    public String extraD;
    public String extraE;
    public int optimizeType;
    public int optimizeValue;
    public long optimizeStart;
    public long optimizeEnd;
    /**
     * Set on every preloadInterval-th source of a roll.
     */
    public boolean preload;
    /**
     * The roll waits for the loads before this source to end (up to the plan's timeOffset).
     */
    public boolean waitForPrevious;

    public AdItem(int serverType, int slotType, int style) {
        this.adType = serverType;
        this.slotType = slotType;
        this.adStyle = style;
    }
}
