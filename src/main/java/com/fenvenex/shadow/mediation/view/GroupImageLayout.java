/*
 * ViewGroup that places three equally sized image views side by side, each starting with a default
 * background and center-crop scaling. onMeasure derives the item width from the available width
 * and the item height from a 3:2 ratio, and onLayout positions the children from those stored
 * sizes, so layout relies on measure having run first.
 */
package com.fenvenex.shadow.mediation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.sdk.api.AppEnvironment;
import app.sdk.api.AppEnvironmentWrapper;

import com.fenvenex.mediation.R;

public class GroupImageLayout extends ViewGroup {
    public ImageView[] imageViews = new ImageView[3];
    public int spacing;
    public int itemWidth;
    public int itemHeight;

    public GroupImageLayout(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public GroupImageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GroupImageLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        AppEnvironment roundUtil = AppEnvironmentWrapper.defaultInstance;
        // Gap between neighbouring images, 3 dp in pixels.
        spacing = roundUtil.dpToPx(context, 3);
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i] = new ImageView(context);
            imageViews[i].setImageResource(R.drawable.adv_default_bg);
            imageViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageViews[i]);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < imageViews.length; ++i) {
            // Each item is offset by the widths and gaps before it: item width 100 and spacing 6
            // put item 2 at 212 to 312.
            int itemLeft = i * itemWidth + i * spacing;
            int itemRight = itemLeft + itemWidth;
            imageViews[i].layout(itemLeft, 0, itemRight, itemHeight);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Two gaps split the width into three items, and the height is two thirds of the item
        // width: width 318 with spacing 6 gives items of 102 by 68, and the group is measured
        // exactly 318 by 68.
        itemWidth = (width - spacing * 2) / 3;
        itemHeight = itemWidth * 2 / 3;
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
    }
}
