/*
 * A swipe-to-unlock container that inflates its layout and keeps a reference to a shimmer image. A
 * ViewDragHelper lets the user drag a child to the right only. On release, the drag distance is
 * compared with a threshold that depends on release speed: past it, the child settles a full width
 * away and swiped is set; otherwise it springs back. computeScroll drives the settle animation.
 * When a swiped child reaches the width recorded at capture, the listener Trigger fires. All touch
 * events go straight to the helper without exception handling.
 */
package com.ellefen.android.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import app.core.task.Trigger;

import com.fenvenex.mediation.R;

public class LockCleanToolMainViewNormal extends LinearLayout{
  public LockCleanItemViewNormal itemView;
  public boolean active = false;
  public Trigger listener;
  public Activity activity;
  public ViewDragHelper dragHelper;
  /**
   * True only after a release past the threshold; it gates the listener while the child settles.
   */
  public boolean swiped;
  /**
   * Width recorded when a drag starts, used as the distance that counts as a completed swipe.
   */
  public int capturedWidth;
  public int minFlingVelocity;
  public RelativeLayout rootLayout;

  public LockCleanToolMainViewNormal(@NonNull Context context) {
    super(context);
    initViews(context);
  }

  public LockCleanToolMainViewNormal(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews(context);

  }

  public LockCleanToolMainViewNormal(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  /**
   * Shimmer image from the inflated layout, bound in initViews and exposed for outside code.
   */
  public ImageView shimmerView;

  public final void initViews(Context context) {
    // The cast requires an Activity context; any other Context throws ClassCastException.
    activity = (Activity) context;
    inflate(context, R.layout.lock_clean_tool_main_view_normal, this);
    rootLayout = (RelativeLayout) findViewById(R.id.layout_root);
    //滑动解锁
    FrameLayout slideLayout = (FrameLayout) findViewById(R.id.moke_screen_slide_view);
    shimmerView = (ImageView) findViewById(R.id.moke_shimmer_view);

    // Sensitivity 1/8 multiplies the helper's touch slop by eight, so a drag must travel further
    // before it is captured.
    dragHelper = ViewDragHelper.create(this, 1f / 8f, new DragCallback());
    minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
  }

  @Override
  public void computeScroll() {
    // Requests another frame while the settle started on release is still running.
    if (dragHelper.continueSettling(true)) {
      ViewCompat.postInvalidateOnAnimation(this);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // The helper takes the gesture from children once a horizontal drag exceeds the touch slop.
    return dragHelper.shouldInterceptTouchEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Consuming every event hands the helper the complete gesture, including the ACTION_DOWN it
    // needs to begin tracking.
    dragHelper.processTouchEvent(event);
    return true;
  }

  public class DragCallback extends ViewDragHelper.Callback {
    @Override
    public boolean tryCaptureView(View view, int i) {
      capturedWidth = getWidth();
      return true;
    }

    @Override
    public void onViewCaptured(View capturedChild, int activePointerId) {

    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
      // The left edge never goes below 0, so the child moves only to the right.
      return Math.max(0, left);
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
      return 0;
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
      return getWidth();
    }

    @Override
    public int getViewVerticalDragRange(View child) {
      return 0;
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
      final float absxvel = Math.abs(xvel);
      // For a width of 720, a fast release needs 90 px of travel and a slow one 240 px.
      final int threshold = absxvel > minFlingVelocity ? getWidth() / 8 : getWidth() / 3;

      if (Math.abs(releasedChild.getLeft()) > threshold) {

        // swiping
        if (releasedChild.getLeft() > 0) {
          dragHelper.settleCapturedViewAt(getWidth(), 0);
        } else {
          dragHelper.settleCapturedViewAt(-getWidth(), 0);
        }
        invalidate();
        // The position callbacks from the settle arrive on later frames, after this flag is set.
        swiped = true;
      } else {
        // Cleared before the return settle so its position updates never fire the listener.
        swiped = false;
        dragHelper.settleCapturedViewAt(0, 0);
        invalidate();
      }
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
      if (!swiped) {
        return;
      }
      // Fires once the left edge equals the captured width, that is, when the child has fully left
      // the view, provided a listener is set.
      if (Math.abs(left) == capturedWidth&&listener!=null) {
        //滑动完成
        listener.fire();
      }
    }
  }

}
