/*
 * Maps integer loader keys, built from type, style and level, to the AdLoader that
 * MediationRollTask uses for each item.
 */
package ad.cache;

import android.util.SparseArray;

import app.ad.listener.AdLoader;

public class SlotCache {
    public final SparseArray<AdLoader<?>> slots = new SparseArray<>();
}
