/*
 * Linear layout manager whose smooth scrolls end with the target item centred in the RecyclerView,
 * not just brought into view.
 */
package com.melrivik.thirdlibrary.widget.smartlayout.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 控制recyclerview 居中的layoutManager
 */

public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A fresh scroller is created for each call, since the target position alone drives it.
        CenterSmoothScroller scroller = new CenterSmoothScroller(recyclerView.getContext());
        //设置为要滚动到的位置
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }


    public static class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        //返回：使item居中所需的滚动距离
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Distance from the view's centre to the box's centre, ignoring snapPreference. For
            // example, a box at 0..1000 and a view at 100..300 have centres 500 and 200, so this
            // returns 300.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2);
        }
    }
}
