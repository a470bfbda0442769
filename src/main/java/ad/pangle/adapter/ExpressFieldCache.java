package ad.pangle.adapter;

import java.lang.reflect.Field;

/**
 * Cache for reflected field.
 */
public class ExpressFieldCache {

    /**
     * Shared static slot, null until some caller assigns it.
     */
    public static Field cachedField;

}
