/*
 * Abstract GifImageView that erases parts of its own drawing with a mask path: onDraw renders the
 * image into an offscreen layer, then paints maskPath with a CLEAR transfer mode to wipe the
 * covered pixels before restoring. Subclasses build the path in onMaskSizeChanged, which
 * onSizeChanged calls whenever the view's dimensions change.
 */
package com.fenvenex.shadow.mediation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import com.mooc.network.image.GifImageView;

public abstract class MaskedImageView extends GifImageView {
    public Path maskPath;
    public Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaskedImageView(Context context) {
        super(context);
        initPaint();
    }

    public MaskedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MaskedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public final void initPaint() {
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The offscreen layer lets CLEAR erase only this view's image pixels instead of punching
        // through to whatever is drawn beneath the view.
        canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(), 255, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        // Until a subclass builds the path, the image is drawn unmasked.
        if (maskPath != null) {
            canvas.drawPath(maskPath, maskPaint);
        }
        canvas.restore();
    }

    public abstract void onMaskSizeChanged(int width, int height);

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            onMaskSizeChanged(w, h);
        }
    }
}
