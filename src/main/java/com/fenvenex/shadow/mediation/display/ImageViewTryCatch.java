package com.fenvenex.shadow.mediation.display;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

/**
 * An image view that skips a frame instead of crashing when its bitmap can't be drawn (recycled).
 */
public class ImageViewTryCatch extends ImageView {

    public ImageViewTryCatch(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (RuntimeException ignored) {
        }
    }
}
