/*
 * Plain mutable layout inputs: context, ratio, bounds, one corner radius and per-corner radii.
 */
package ad.view.model;

import android.content.Context;

/**
 * 视图位置.
 */
public class ViewLayoutInfo {
    public Context context;
    public float ratio;
    public int[] bounds;
    public float cornerRadius;
    public float[] cornerRadii;
}
