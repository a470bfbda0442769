/*
 * A horizontal variant of the lock-screen clock that replaces the two hooks the base constructor
 * calls: it inflates a horizontal layout and always hides the weather location row.
 */
package com.ellefen.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.fenvenex.mediation.R;

public class LockTimeHorizontalView extends LockTimeView {

    public LockTimeHorizontalView(Context context) {
        super(context);
    }

    public LockTimeHorizontalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LockTimeHorizontalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void hideWeatherLocation() {
        // Runs at the end of the base init, after weatherLocationLayout is bound, so the field is
        // non-null here.
        weatherLocationLayout.setVisibility(View.GONE);
    }

    @Override
    public void initLayout(Context context) {
        // Called from the superclass constructor, so it may rely only on the context and inherited
        // state, not on fields of this class.
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.lock_time_horizontal_view, this);
    }
}
