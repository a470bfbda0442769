/*
 * FrameLayout that creates layoutCount full-size child frames at construction and keeps them in
 * layouts. showLayout hides every frame in visibleLayouts except the given target, using INVISIBLE
 * so hidden frames keep their space.
 */
package com.fenvenex.shadow.mediation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class SplashView extends FrameLayout {
    public List<FrameLayout> layouts = new ArrayList<>(3);
    public List<FrameLayout> visibleLayouts = new ArrayList<>(3);
    public int layoutCount = 0;

    public SplashView(@NonNull Context context, int layoutCount) {
        super(context);
        this.layoutCount = layoutCount;
        initLayouts(context);
    }

    public SplashView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayouts(context);
    }

    public SplashView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayouts(context);
    }

    public final void initLayouts(Context context) {
        // Only the count constructor sets layoutCount before this runs; the attribute-set
        // constructors keep 0 and create no frames.
        for (int i = 0; i < layoutCount; ++i) {
            FrameLayout layout = new FrameLayout(context);
            addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            layouts.add(layout);
        }
    }

    /**
     * Only frames in visibleLayouts are touched, compared by identity, and the target's own
     * visibility is left as it is.
     */
    public void showLayout(ViewGroup target) {
        int size = visibleLayouts.size();
        for (int i = 0; i < size; ++i) {
            FrameLayout layout = visibleLayouts.get(i);
            if (layout != target) {
                layout.setVisibility(View.INVISIBLE);
            }
        }
    }
}
