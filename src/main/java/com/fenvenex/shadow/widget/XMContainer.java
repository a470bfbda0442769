/*
 * Gives an ad's root layout a listener that sees every touch event dispatched to it, including
 * events that child views go on to handle.
 */
package com.fenvenex.shadow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The root of an ad's views: tells its listener about every touch before its children handle it.
 */
public class XMContainer extends LinearLayout {
    public TouchListener touchListener;

    public interface TouchListener {
        void onTouch(View view, MotionEvent event);
    }

    public XMContainer(Context context) {
        super(context);
    }

    public XMContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing null stops the notifications.
     */
    public void setXMOnTouchListener(TouchListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The listener only observes; the event always continues to super.dispatchTouchEvent,
        // whose result is returned.
        if (touchListener != null) {
            touchListener.onTouch(this, event);
        }
        return super.dispatchTouchEvent(event);
    }
}
