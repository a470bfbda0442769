/*
 * Supplies BaseMaterialView with a layout resource id chosen from the screen height that CellUtils
 * reports. Screens shorter than 2000 get the small layout and all others the regular one.
 */
package com.ellefen.android.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import app.location.CellUtils;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.display.BaseMaterialView;

public class MokeScreenMaterialViewNormal extends BaseMaterialView {

    public MokeScreenMaterialViewNormal(Context context) {
        super(context);
    }

    public MokeScreenMaterialViewNormal(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MokeScreenMaterialViewNormal(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        //大屏幕和小屏幕
        int height = CellUtils.getScreenHeight(this.getContext());
        // The boundary is exclusive: a height of 1920 picks the small layout, while exactly 2000
        // picks the regular one.
        if (height < 2000) {
            return R.layout.moke_screen_small_material_view_normal;
        } else {
            return R.layout.moke_screen_material_view_normal;
        }
    }


}
