/*
 * The Wi-Fi dialog ad card reuses BaseMaterialView and only supplies its own layout.
 */
package com.ellefen.android.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.display.BaseMaterialView;

/**
 * The ad card of the Wi-Fi ad dialogs.
 */
public class WifiMateralView extends BaseMaterialView {
    /**
     * Each constructor defers to BaseMaterialView, so the card can be built in code or inflated
     * from XML.
     */
    public WifiMateralView(Context context) {
        super(context);
    }

    public WifiMateralView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WifiMateralView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the card's layout resource; this class adds no other behaviour.
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_wifi_materia;
    }
}
