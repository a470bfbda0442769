package ad.plan;

import java.util.ArrayList;

/**
 * Event naming the slots whose cached loaders are to be dropped.
 */
public class AdPlanList {
    public ArrayList<String> ads = new ArrayList<>();
}
