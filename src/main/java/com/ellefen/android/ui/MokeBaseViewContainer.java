/*
 * Gives lock-screen scene views one shared set of hooks on top of FrameLayout. Every hook body
 * here is empty, so a scene subclass overrides only those it uses, and calls to the rest do
 * nothing.
 */
package com.ellefen.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * The content of a lock-screen scene, driven by its host Activity. Each hook does nothing unless a
 * scene needs it.
 */
public class MokeBaseViewContainer extends FrameLayout {

    /**
     * The constructors pass straight to FrameLayout, matching its signatures for creation in code
     * and for XML inflation.
     */
    public MokeBaseViewContainer(Context context) {
        super(context);
    }

    public MokeBaseViewContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MokeBaseViewContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The isInit flag is passed for subclasses to use; this base ignores it.
     */
    public void refresh(boolean isInit) {
    }

    public void reload() {
    }

    public void ensureView() {
    }

    public void goBack() {
    }

    public void destroy() {
    }

    public void updateTime() {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void pauseAd() {
    }

    public void showChargingView() {
    }

    public void showTimeView() {
    }

    public void showNormalAnimation() {
    }

    public void showChargingAnimation() {
    }
}
