package ad.splash;

import ad.cache.SlotCache;
import ad.cache.SlotCache2;
import ad.plan.AdPlan;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The mediation's registries: the ad sources by loader key, the splash renderers by server type,
 * and the tables the plans and reports are read through.
 */
public class AdManager {
    public static final AdManager instance = new AdManager();

    public final KeyGen keyGen = new KeyGen();
    /**
     * Ad sources keyed by AppEnvironmentWrapper.getLoaderKey(server type, style, level).
     */
    public final SlotCache slotCache = new SlotCache();
    /**
     * Splash renderer factories keyed by server type.
     */
    public final SlotCache2 rendererCache = new SlotCache2();
    public final PlaceConfig adConfig = new PlaceConfig();
    /**
     * Plans for slots the polled config does not hold; none by default.
     */
    public PlanProvider planProvider;
    public final SdkVersionProvider sdkVersionProvider = new SdkVersionProvider();
    public final ReportFilter reportFilter = new ReportFilter();
    public final Filter filter = new Filter();

    /**
     * Key of a slot's loader (and cache) in a loader pool.
     */
    public static class KeyGen {
        public String makeKey(String slot) {
            return slot;
        }
    }

    /**
     * Maps the app's slot ids to the places of the polled config and the config's source letters
     * to server types.
     */
    public static class PlaceConfig {
        public final Map<String, Integer> sourceTypes = new HashMap<>();

        public PlaceConfig() {
            sourceTypes.put("o", 1);
            sourceTypes.put("t", 2);
            sourceTypes.put("g", 3);
            sourceTypes.put("u", 4);
            sourceTypes.put("K", 6);
            sourceTypes.put("j", 7);
            sourceTypes.put("b", 8);
            sourceTypes.put("c", 9);
        }

        public String getServerPlaceId(String placeId) {
            return placeId;
        }

        /**
         * Returns -1 for a letter the app has no source for.
         */
        public int getSourceType(String name) {
            Integer type = sourceTypes.get(name);
            return type == null ? -1 : type;
        }
    }

    public interface PlanProvider {
        AdPlan getPlan(String placeId, int adType);
    }

    /**
     * Version of each source's SDK, sent with its requests.
     */
    public static class SdkVersionProvider {
        public final Map<String, String> versions = new HashMap<>();

        public String getVersion(String sdkName) {
            String version = versions.get(sdkName);
            return version == null ? "" : version;
        }
    }

    /**
     * Positions whose mediation reports are not sent.
     */
    public static class ReportFilter {
        public final Set<String> disabled = new HashSet<>();

        public boolean isDisabled(String position) {
            return position != null && disabled.contains(position);
        }
    }

    /**
     * Server types whose install tracking is not sent.
     */
    public static class Filter {
        public final Set<Integer> filtered = new HashSet<>();

        public boolean isFiltered(int serverType) {
            return filtered.contains(serverType);
        }
    }
}
