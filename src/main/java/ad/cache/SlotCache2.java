/*
 * Holds a SparseArray from int keys to AdRendererFactory instances, created empty.
 */
package ad.cache;

import android.util.SparseArray;

import app.ad.listener.AdRendererFactory;

public class SlotCache2 {

    public final SparseArray<AdRendererFactory> entries = new SparseArray<>();

}
