/*
 * Wraps an inflated item view as a RecyclerView holder and keeps that same view in the public
 * rootView field.
 */
package com.melrivik.thirdlibrary.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    
    public BaseViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }
}
