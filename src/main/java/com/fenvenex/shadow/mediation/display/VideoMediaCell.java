/*
 * Frame that holds an ad's video view and sets its own height during measurement, either from its
 * width or from the height it is offered.
 */
package com.fenvenex.shadow.mediation.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import ad.view.contract.VisibleLayout;

public class VideoMediaCell extends FrameLayout
        implements VisibleLayout {
    
    /**
     * Set by MediaView.bindItem before the video is added; false means height follows width at
     * 16:9.
     */
    public boolean useHeightSpec = false;
    
    public VideoMediaCell(Context context) {
        super(context);
    }
    
    public VideoMediaCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    
    public VideoMediaCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    public View getRoot() {
        return this;
    }
    
    /**
     * The width spec always passes through unchanged, and the height becomes EXACTLY. When height
     * follows width, 360 px gives 360 / 16 * 9 = 202.5, truncated to 202. When using the height
     * spec, the offered size is taken as is, whatever its mode.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int realWidthSpec;
        int realHeightSpec;
        if (!useHeightSpec) { // 使用宽度的 MeasureSpec，并设定高度为宽度的 9/16
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width / 16.0f * 9);
            realWidthSpec = widthMeasureSpec;
            realHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else { // 使用宽度的 MeasureSpec，高度固定为高度 MeasureSpec 的大小
            int height = MeasureSpec.getSize(heightMeasureSpec);
            realWidthSpec = widthMeasureSpec;
            realHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(realWidthSpec, realHeightSpec);
    }
}
