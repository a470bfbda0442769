/*
 * A swipe-to-unlock container that inflates its layout and lets the user drag a child
 * horizontally, to the right only, using ViewDragHelper. On release, the drag distance is compared
 * with a threshold that depends on release speed. Past the threshold, the child settles a full
 * width away and swiped is set; otherwise it springs back to the start. computeScroll advances the
 * settle animation frame by frame. When a swiped child reaches the width recorded at capture, the
 * listener Trigger fires. Exceptions thrown by the helper during touch handling are caught and
 * logged rather than propagated.
 */
package com.ellefen.android.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import app.core.task.Trigger;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvenex.mediation.R;

public class LockCleanToolMainView extends LinearLayout {
    public LockCleanItemView itemView;
    public Trigger listener;
    public Activity activity;
    public ViewDragHelper dragHelper;
    /**
     * Set on release and read while settling; it is true only after a release past the threshold,
     * so the listener never fires on a spring-back.
     */
    public boolean swiped;
    /**
     * Container width recorded when a drag starts; onViewPositionChanged compares the child's left
     * edge against it to detect a completed swipe.
     */
    public int capturedWidth;
    public int minFlingVelocity;
    public RelativeLayout rootLayout;

    public LockCleanToolMainView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public LockCleanToolMainView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

    }

    public LockCleanToolMainView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        // The cast requires an Activity context; inflating this view with any other Context throws
        // ClassCastException here.
        activity = (Activity) context;
        inflate(context, R.layout.lock_clean_tool_main_view, this);
        rootLayout = (RelativeLayout) findViewById(R.id.layout_root);
        LottieAnimationView lottieAnimationView = (LottieAnimationView) findViewById(R.id.unlock_tip_view);
        //滑动解锁
        FrameLayout slideLayout = (FrameLayout) findViewById(R.id.moke_screen_slide_view);

        // ViewDragHelper divides its touch slop by the sensitivity, so 1/8 makes the slop eight
        // times the default and a drag needs more travel before it is captured.
        dragHelper = ViewDragHelper.create(this, 1f / 8f, new DragCallback());
        // Platform minimum fling speed in pixels per second; onViewReleased uses it to pick the
        // shorter threshold.
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    @Override
    public void computeScroll() {
        // continueSettling stays true while the settle started in onViewReleased is running;
        // posting another frame keeps it moving until the child reaches its target.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A failing helper call is logged and false is returned, so children still receive the
        // event instead of the app crashing.
        try {
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Returning true consumes every event so the helper sees the whole gesture from
            // ACTION_DOWN on; on an exception the event is reported as unhandled.
            dragHelper.processTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View view, int i) {
            // Every child can be captured by any pointer; the current width is stored as the
            // target distance for completion.
            capturedWidth = getWidth();
            return true;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {

        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Clamping at 0 lets the child move only to the right; a leftward drag stays pinned at
            // the start.
            return Math.max(0, left);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Vertical motion is locked, and with a vertical range of 0 the helper tracks
            // horizontal drags only.
            return 0;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero horizontal range lets the helper intercept horizontal drags over
            // clickable children and scales the settle duration.
            return getWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return 0;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            final float absxvel = Math.abs(xvel);
            // With a width of 1080, a release faster than minFlingVelocity needs only 135 px of
            // travel (1080/8), while a slow release needs 360 px (1080/3).
            final int threshold = absxvel > minFlingVelocity ? getWidth() / 8 : getWidth() / 3;

            // Past the threshold, the child settles a full width away in the direction it was
            // dragged; otherwise it returns to 0.
            if (Math.abs(releasedChild.getLeft()) > threshold) {

                // swiping
                if (releasedChild.getLeft() > 0) {
                    dragHelper.settleCapturedViewAt(getWidth(), 0);
                } else {
                    dragHelper.settleCapturedViewAt(-getWidth(), 0);
                }
                invalidate();
                // The settle only begins moving on later computeScroll frames, so the position
                // callbacks it triggers already see swiped as true.
                swiped = true;
            } else {
                // Cleared before settling back so position changes during the return never fire
                // the listener.
                swiped = false;
                dragHelper.settleCapturedViewAt(0, 0);
                invalidate();
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Moves made during the drag itself and during a return settle are ignored.
            if (!swiped) {
                return;
            }
            // Fires only when the left edge equals the captured width, meaning the child has fully
            // left the view; with width 1080, that is left 1080. With no listener set, the swipe
            // completes silently.
            if (Math.abs(left) == capturedWidth&&listener!=null) {
                //滑动完成
                listener.fire();
            }
        }
    }
}
