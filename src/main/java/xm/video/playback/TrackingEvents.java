package xm.video.playback;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Tracking events of union ads that are reported once per ad.
 */
public class TrackingEvents {
    public static final Set<String> uniqueEvents = new HashSet<>(Arrays.asList("1", "24", "27"));
}
