/*
 * Base RecyclerView adapter. onCreateViewHolder hands off to createViewHolder, which inflates a
 * layout into the parent's context and wraps it in a BaseViewHolder. onBindViewHolder then casts
 * each holder back to that type.
 */
package com.melrivik.thirdlibrary.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter {
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }
    
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        // attachToRoot is false, so the RecyclerView attaches the returned view itself rather than
        // the inflater adding it to the parent.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(0, parent, false));
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds for holders made by onCreateViewHolder above, because it returns
        // createViewHolder's BaseViewHolder.
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        throw null;
    }
}
