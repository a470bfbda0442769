package ad.plan;

import java.util.ArrayList;
import java.util.List;

/**
 * A plan as the polled config describes it. items are the priced (waterfall) sources, hiddenItems
 * the unpriced ones fired all at once.
 */
public abstract class AbstractAdPlan implements AdPlan {
    public int version;
    public boolean enabled;
    /**
     * Wait in ms before an item that waits for the previous ones is loaded ("ot").
     */
    public long timeOffset;
    /**
     * Tag carried by every ad of the unpriced roll ("coinrange").
     */
    public String coinRange;
    /**
     * Every requestCount-th item of the roll is preloaded ("numOfReq").
     */
    public int requestCount;
    public final List<AdItem> items = new ArrayList<>();
    public final List<AdItem> hiddenItems = new ArrayList<>();
    /**
     * Reward videos a user may watch a day; below 0 means no limit ("video_max").
     */
    public int videoMaxShow;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int getVersion() {
        return version;
    }
}
