/*
 * Material view built on the view_clean_materia layout. After inflation it resizes two containers
 * to screen-based heights. Its close view is supplied by the caller and returned through the
 * getCloseView override of BaseMaterialView.
 */
package com.ellefen.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.ad.helper.AdHelperKt;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.display.BaseMaterialView;

public class CleanMateralView extends BaseMaterialView {


    public CleanMateralView(Context context) {
        super(context);
    }

    public CleanMateralView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CleanMateralView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View closeView;


    @Override
    public int getLayoutId() {
        return R.layout.view_clean_materia;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Screen height minus status bar height, so the custom-render container fills the area
        // below the status bar.
        int height = AdHelperKt.getScreenHeight(getContext()) - AdHelperKt.getStatusBarHeight(getContext());

        View viewById = findViewById(R.id.adv_custom_render_container);

        ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
        layoutParams.height = height;

        viewById.setLayoutParams(layoutParams);

        View viewById1 = findViewById(R.id.adv_template_render_container);
        ViewGroup.LayoutParams layoutParams2 = viewById1.getLayoutParams();
        // The template container is set 60 pixels taller than the screen; the 60 is raw pixels,
        // not dp.
        layoutParams2.height = AdHelperKt.getScreenHeight(getContext()) + 60;
        viewById1.setLayoutParams(layoutParams2);
    }

    public void setCloseView(View closeView) {
        this.closeView = closeView;
    }

    /**
     * Returns whatever setCloseView stored, or null if it was never called.
     */
    @Override
    public View getCloseView() {
        return closeView;
    }
}
