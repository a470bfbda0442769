/*
 * Staggered grid layout manager that can size the RecyclerView to wrap its content. When either
 * side is not exact, onMeasure fetches items one by one and measures them through measureChild. It
 * then stacks their heights into columns, with each later item going to the shortest column. The
 * measured size comes from the tallest column (summed over rows when horizontal) and the item
 * widths, capped by an AT_MOST limit. measuredSize carries the last item's size between passes and
 * is cleared when the orientation changes.
 */
package com.melrivik.thirdlibrary.widget.smartlayout.layoutmanager;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.reflect.Field;

/**
 * StaggeredGridLayoutManager的包裹@支持竖直和水平的包裹
 */
public class FullyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    /**
     * Both constructors assign this; onMeasure divides by it and indexes an array of this length.
     */
    public int spanCount = 0;

    /**
     * 保存测量完成后item的宽高值,实际上测量好就可以布局了,这里用来加快测量操作
     */
    public final int[] measuredSize = new int[2];
    /**
     * Starting size along the scrolling axis, in pixels, before any item has been measured.
     */
    public int defaultSize = 100;
    /**
     * Per-position heights from the last onMeasure, rebuilt on every pass.
     */
    public int[] itemHeights;

    public FullyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
        this.spanCount = spanCount;
    }

    public FullyStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.spanCount = getSpanCount();
    }

    /**
     * Reused out-rect for calculateItemDecorationsForChild; the sizes are read back through
     * getLeftDecorationWidth and its siblings.
     */
    public final Rect decorInsets = new Rect();

    /**
     * Static, so once the reflective write fails it stays off for every instance in the process.
     */
    public static boolean insetsReflectionEnabled = true;

    /**
     * item没有及时绑定数据时跳过
     */
    public final void skipMissingItem() {
    }

    /**
     * RecyclerView.LayoutParams增加了一个标记字段mInsetsDirty，专用于决定调用
     * calculateItemDecorationsForChild(View, Rect)更新Insets的时机。
     * 因此，在启动measuring过程之前，为了保证child的Insets在已更新的情况下重用，
     * 需要通过反射将mInsetsDirty标记为true。
     */
    public static void markInsetsDirty(RecyclerView.LayoutParams layoutParams) {
        if (!insetsReflectionEnabled) {
            return;
        }
        try {
            if (dirtyInsetsField == null) {
                dirtyInsetsField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                dirtyInsetsField.setAccessible(true);
            }
            dirtyInsetsField.set(layoutParams, true);
        } catch (NoSuchFieldException | IllegalAccessException ex) {
            // After a failure, insets are no longer forced dirty, and decorations depend on the
            // params' own flag.
            insetsReflectionEnabled = false;
        }
    }

    public static Field dirtyInsetsField = null;

    /**
     * 测量view
     * 注意,参数widthSpec,heightSpec是父容器提供的测量值
     *
     * @param widthSpec  传递下来的宽度测量值
     * @param heightSpec 传递下来的高度测量值
     * @param outSize    保存测量后的宽高
     */
    public final void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] outSize) {
        View view;
        try {
            // If the recycler cannot supply the position, outSize is left untouched and the caller
            // keeps the previous item's size.
            view = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            return;
        }


        // 先解析LayoutParams
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

        // 获取padding和margins
        final int paddingHorizontal = getPaddingLeft() + getPaddingRight();
        final int paddingVertical = getPaddingTop() + getPaddingBottom();
        final int horizontalMargin = p.leftMargin + p.rightMargin;
        final int verticalMargin = p.topMargin + p.bottomMargin;

        // Marked dirty before measuring so this view's decoration insets are recomputed. It is
        // marked again afterwards so the real layout pass recomputes them too.
        markInsetsDirty(p);
        calculateItemDecorationsForChild(view, decorInsets);
        final int decorationHorizontal = getRightDecorationWidth(view) + getLeftDecorationWidth(view);
        final int decorationVertical = getTopDecorationHeight(view) + getBottomDecorationHeight(view);

        // Space the child cannot use. For example, padding 8+8, margins 8+8 and decorations 4+4
        // give widthUsed 40.
        final int widthUsed = paddingHorizontal + horizontalMargin + decorationHorizontal;
        final int heightUsed = paddingVertical + verticalMargin + decorationVertical;

        // 再根据父容器的测量值和滑动方向,得到子view正确的测量值
        final boolean scrollHorizontally = this.canScrollHorizontally();
        // The scroll flag lets the child take its wanted size along the scrolling axis, while the
        // other axis is bounded by the parent size less the used space.
        int childWidthSpec = getChildMeasureSpec(widthSpec, widthUsed, p.width, scrollHorizontally);
        int childHeightSpec = getChildMeasureSpec(heightSpec, heightUsed, p.height, this.canScrollVertically());

        // 到此为止完成了第一次measure,子view已经可以获取到宽高了
        view.measure(childWidthSpec, childHeightSpec);

        //测量完将宽高保存到outSize,注意要加上margin
        outSize[0] = getDecoratedMeasuredWidth(view) + p.leftMargin + p.rightMargin;
        outSize[1] = getDecoratedMeasuredHeight(view) + p.bottomMargin + p.topMargin;


        markInsetsDirty(p);
        // Returns the view to the recycler so layout can reuse it.
        recycler.recycleView(view);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        // These are true for both EXACTLY and AT_MOST. The width and height branches below run
        // only when the mode is not EXACTLY, so there they mean AT_MOST.
        boolean isWrapContentWidth = widthMode != View.MeasureSpec.UNSPECIFIED;
        boolean isWrapContentHeight = heightMode != View.MeasureSpec.UNSPECIFIED;
        boolean withExactlyWidth = widthMode == View.MeasureSpec.EXACTLY;
        boolean withExactlyHeight = heightMode == View.MeasureSpec.EXACTLY;

        // 宽高都是确定值时直接交给父类测量
        if (withExactlyWidth && withExactlyHeight) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }

        // 是否竖直滑动
        final boolean isVerticalScroller = getOrientation() == StaggeredGridLayoutManager.VERTICAL;

        // 没有缓存size时,先用默认值初始化
        if (measuredSize[0] == 0 && measuredSize[1] == 0) {
            if (isVerticalScroller) {
                // Vertical mode seeds the full width and defaultSize high; horizontal mode seeds
                // defaultSize wide and the full height. Seeding happens only while both entries
                // are zero.
                measuredSize[0] = widthSize;
                measuredSize[1] = defaultSize;
            } else {
                measuredSize[0] = defaultSize;
                measuredSize[1] = heightSize;
            }
        }

        recycler.clear(); // 先清空Recycler
        final int scrapSize = state.getItemCount(); // state中的item个数
        final int size = getItemCount(); // 获取目前adapter中视图个数
        // Positions after a break stay 0 and add nothing to the column heights.
        itemHeights = new int[size];  //每个item的高度
        int sumSize = 0; // 记录相关方向的measure尺寸和
        if (isVerticalScroller) {
            // 竖直滑动时记录每个item的高度
            int itemHeight = 0;
            for (int i = 0; i < size; i++) {
                // 这里需要判断一下scrapSize
                if (i < scrapSize) {
                    // The parent width is passed as a plain size, and the height is left open so
                    // items take their natural height.
                    measureChild(recycler, i, widthSize, View.MeasureSpec.UNSPECIFIED, measuredSize);
                } else {
                    // Positions beyond the state's item count are not measured. measuredSize still
                    // holds the previous item's size, and that size is recorded for them.
                    skipMissingItem();
                }

                // 保存item高度
                itemHeights[i] = measuredSize[1];
                if (i == 0) {
                    // In vertical mode the width is the first item's width, not a sum.
                    sumSize = measuredSize[0];
                }

                if (isWrapContentHeight) {
                    // 如果超过父容器可用高度,break
                    if (itemHeight >= heightSize) {
                        break;
                    }
                }
            }
        } else {
            // 水平滑动时累计item宽度
            int itemWidth = 0;
            for (int i = 0; i < size; i++) {
                // 这里需要判断一下scrapSize
                if (i < scrapSize) {
                    measureChild(recycler, i, View.MeasureSpec.UNSPECIFIED, heightSize, measuredSize);
                } else {
                    skipMissingItem();
                }

                // 计算item宽度和
                sumSize += measuredSize[0];
                // Only the first spanCount heights are kept; later positions stay 0. The height
                // below is therefore the sum of the first item in each row.
                if (i < spanCount) {
                    itemHeights[i] = measuredSize[1];
                }
                if (i == 0) {
                    int cellSize = measuredSize[1];
                    itemWidth = cellSize + itemWidth;//记录第一个item的高度
                }

                if (isWrapContentWidth) {
                    // 如果超过父容器可用宽度,break
                    if (sumSize >= widthSize) {
                        break;
                    }
                }
            }
        }

        // spanCount must be positive, because it sizes this array and serves as the modulus below.
        int[] tempHeight = new int[spanCount];
        //计算一个最高的
        for (int i = 0; i < size; i++) {
            // Items fill one per column first; each later item goes to the shortest column, taking
            // the lowest index on ties. For example, with 2 columns and heights 100, 60, 50, 80,
            // the columns start at 100 and 60. Then 50 joins the second (110) and 80 joins the
            // first (180), so the tallest is 180.
            int position = i % spanCount;
            if (i < spanCount) {
                //计算第一行的高度
                tempHeight[position] += itemHeights[i];
            } else {
                if (position < (spanCount)) {
                    //第二行开始 zuixiao 和
                    int min = tempHeight[0];
                    int index = 0;
                    for (int j = 0; j < spanCount; j++) {
                        if (min > tempHeight[j]) {
                            min = tempHeight[j];
                            index = j;
                        }
                    }
                    tempHeight[index] += itemHeights[i];
                }
            }
        }
        //冒泡排序，排出来最高的一列高度的
        for (int i = 0; i < spanCount; i++) {
            for (int j = 0; j < spanCount - i - 1; j++) {
                if (tempHeight[j] < tempHeight[j + 1]) {
                    int temp = tempHeight[j];
                    tempHeight[j] = tempHeight[j + 1];
                    tempHeight[j + 1] = temp;
                }
            }
        }
        int maxColumnHeight = tempHeight[0];
        // In horizontal mode the spans are stacked rows, so their heights add up.
        if (!isVerticalScroller) {
            for (int i = 1; i < spanCount; i++) {
                maxColumnHeight += tempHeight[i];
            }
        }


        // Adds horizontal padding. AT_MOST caps at the offered width, while UNSPECIFIED takes the
        // content width as is. For example, content 300, padding 20 and AT_MOST 280 give 280.
        if (!withExactlyWidth) {
            final int paddingHorizontal = getPaddingLeft() + getPaddingRight();
            sumSize += paddingHorizontal;
            if (isWrapContentWidth) {
                widthSize = Math.min(sumSize, widthSize);
            } else {
                widthSize = sumSize;
            }
        }

        // Applies the same rule to height, using the tallest column plus vertical padding.
        if (!withExactlyHeight) {
            final int paddingVertical = getPaddingTop() + getPaddingBottom();
            maxColumnHeight += paddingVertical;
            if (isWrapContentHeight) {
                heightSize = Math.min(maxColumnHeight, heightSize);
            } else {
                heightSize = maxColumnHeight;
            }
        }
        setMeasuredDimension(widthSize, heightSize);

    }

    @Override
    public void setOrientation(int orientation) {
        // If the superclass constructor calls this, it runs before field initializers, so
        // measuredSize is still null then.
        if (measuredSize != null) {
            if (getOrientation() != orientation) {
                // 如果滑动方向改变了,清除缓存
                measuredSize[0] = 0;
                measuredSize[1] = 0;
            }
        }
        super.setOrientation(orientation);
    }
}
