package ad.plan;

import java.util.Collections;
import java.util.List;

/**
 * Sources ordered by weight (their price floor), highest first; equal weights keep the config's
 * order.
 */
public class WeightedAdPlan extends AbstractAdPlan {

    @Override
    public List<AdItem> getAds() {
        Collections.sort(items, (a, b) -> Integer.compare(b.weight, a.weight));
        return items;
    }
}
