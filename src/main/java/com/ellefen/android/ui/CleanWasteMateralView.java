/*
 * Material view built on the view_waste_materia layout, with no resizing after inflation. Its
 * close view is whatever the caller passed to setCloseView. The getCloseView override returns that
 * same view, or null until one is set.
 */
package com.ellefen.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.display.BaseMaterialView;

public class CleanWasteMateralView extends BaseMaterialView {


    public CleanWasteMateralView(Context context) {
        super(context);
    }

    public CleanWasteMateralView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CleanWasteMateralView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View closeView;


    @Override
    public int getLayoutId() {
        return R.layout.view_waste_materia;
    }

    public void setCloseView(View closeView) {
        this.closeView = closeView;
    }

    @Override
    public View getCloseView() {
        return closeView;
    }
}
