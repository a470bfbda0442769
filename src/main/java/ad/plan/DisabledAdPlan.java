package ad.plan;

import java.util.List;

/**
 * The plan of a slot the config does not know: off.
 */
public class DisabledAdPlan extends AbstractAdPlan {

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public List<AdItem> getAds() {
        return items;
    }
}
