/*
 * RecyclerView holder that also stores the item view in its own public itemView field, hiding the
 * inherited one.
 */
package com.melrivik.thirdlibrary.widget.smartlayout.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SmartViewHolder extends RecyclerView.ViewHolder {

    public View itemView;
    public SmartViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }
}
