/*
 * Supplies BaseMaterialView with a layout resource id, choosing the large-screen layout when
 * NotificationHelper.isLargeScreen() is true and the small-screen layout otherwise.
 */
package com.ellefen.android.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import app.ad.config.NotificationHelper;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.display.BaseMaterialView;

public class MokeScreenMaterialView extends BaseMaterialView {

    public MokeScreenMaterialView(Context context) {
        super(context);
    }

    public MokeScreenMaterialView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MokeScreenMaterialView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        //大屏幕和小屏幕
        if (NotificationHelper.isLargeScreen()) {
            return R.layout.moke_screen_material_view;
        } else {
            return R.layout.moke_screen_small_material_view;
        }
    }
}
