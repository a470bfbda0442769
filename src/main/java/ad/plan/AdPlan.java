package ad.plan;

import java.util.List;

/**
 * The plan of one slot: whether it is on, the sources of its priced roll in order, and the
 * version of the polled config it was built from.
 */
public interface AdPlan {

    boolean isEnabled();

    List<AdItem> getAds();

    int getVersion();
}
