/*
 * A frame layout that inflates the shared image cell layout into itself from each of its three
 * constructors and hands itself out as the root view for the VisibleView contract, while holding
 * public fields for large, group and small image holders.
 */
package com.fenvenex.shadow.mediation.display.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import ad.view.contract.VisibleView;
import ad.view.holder.GroupImageHolder;
import ad.view.holder.LargeImageHolder;
import ad.view.holder.SmallImageHolder;

import com.fenvenex.mediation.R;

public class ImageMediaCell extends FrameLayout implements VisibleView {
    public LargeImageHolder largeHolder;
    public GroupImageHolder groupHolder;
    public SmallImageHolder smallHolder;
    public ImageMediaCell(Context context) {
        super(context);
        // Inflating with this cell as the root attaches the layout's views as its children, so
        // each constructor must do it for the cell to have content.
        inflate(context, R.layout.adv_image_media_cell, this);
    }

    public ImageMediaCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.adv_image_media_cell, this);
    }

    public ImageMediaCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.adv_image_media_cell, this);
    }

    @Override
    public View getRoot() {
        return this;
    }

}
