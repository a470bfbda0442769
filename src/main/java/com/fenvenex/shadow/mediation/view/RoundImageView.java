/*
 * Image view with independently rounded corners, made by a mask path that covers everything
 * outside a rounded rectangle so the parent's CLEAR paint erases the corners. Radii come from the
 * cornerRadius XML attribute in pixels or from the setCornerRadius overloads in dp, and an
 * optional width-to-height ratio forces the measured height. The last view size is kept so that a
 * new single radius can rebuild the mask at once.
 */
package com.fenvenex.shadow.mediation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import app.sdk.api.AppEnvironment;
import app.sdk.api.AppEnvironmentWrapper;

import com.fenvenex.mediation.R;

public class RoundImageView extends MaskedImageView {
    public int topLeftRadius;
    public int topRightRadius;
    public int bottomLeftRadius;
    public int bottomRightRadius;
    public AppEnvironment roundUtil = AppEnvironmentWrapper.defaultInstance;
    /**
     * -1 means the view has not been sized yet; onSizeChanged fills these in.
     */
    public int viewWidth = -1;
    public int viewHeight = -1;
    /**
     * Width divided by height; 0 or below leaves measuring to the normal specs.
     */
    public float ratio = -1.0f;

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // XML supplies one radius for all four corners, already in pixels, defaulting to 0.
        bottomRightRadius = topRightRadius = bottomLeftRadius = topLeftRadius =
                typedArray.getDimensionPixelSize(R.styleable.RoundImageView_cornerRadius, 0);
        typedArray.recycle();
    }

    /**
     * Expects four dp values in the order top-left, top-right, bottom-right, bottom-left; they are
     * used the next time the mask is built.
     */
    public void setCornerRadius(float cornerRadius[]) {
        if (cornerRadius != null) {
            topLeftRadius = (int) roundUtil.dpToPx(getContext(), cornerRadius[0]);
            topRightRadius = (int) roundUtil.dpToPx(getContext(), cornerRadius[1]);
            bottomRightRadius = (int) roundUtil.dpToPx(getContext(), cornerRadius[2]);
            bottomLeftRadius = (int) roundUtil.dpToPx(getContext(), cornerRadius[3]);
        }
    }

    public void setCornerRadius(float cornerRadius) {
        topLeftRadius = topRightRadius = bottomRightRadius = bottomLeftRadius =
                (int) roundUtil.dpToPx(getContext(), cornerRadius);
        // Rebuild right away only once the view has a size; otherwise onSizeChanged builds the
        // mask with these radii.
        if (viewWidth > 0 && viewHeight > 0) {
            onMaskSizeChanged(viewWidth, viewHeight);
            invalidate();
        }
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onMaskSizeChanged(int w, int h) {
        if (maskPath == null) {
            maskPath = new Path();
        }
        maskPath.reset();

        RectF viewRect = new RectF(0, 0, w, h);
        float[] corners = new float[]{
                topLeftRadius, topLeftRadius,           // Top left radius in px
                topRightRadius, topRightRadius,         // Top right radius in px
                bottomRightRadius, bottomRightRadius,   // Bottom right radius in px
                bottomLeftRadius, bottomLeftRadius      // Bottom left radius in px
        };

        maskPath.addRoundRect(viewRect, corners, Path.Direction.CW);
        // Inverse winding makes the path fill the area outside the rounded rectangle, so the CLEAR
        // paint removes only the corners.
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Height is forced to width / ratio: width 300 with ratio 1.5 gives an exact height of
            // 200 whatever the incoming height spec.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            // Remembered so setCornerRadius(float) can rebuild the mask later.
            viewWidth = w;
            viewHeight = h;
            onMaskSizeChanged(w, h);
        }
    }
}
