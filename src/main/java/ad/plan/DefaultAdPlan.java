package ad.plan;

import java.util.List;

/**
 * Sources in the order the config lists them.
 */
public class DefaultAdPlan extends AbstractAdPlan {

    @Override
    public List<AdItem> getAds() {
        return items;
    }
}
