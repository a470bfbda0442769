/*
 * Base RecyclerView adapter that inflates one layout for every row into a SmartViewHolder and
 * hands each bound position's item to the subclass's convertItem. A null list gives an empty
 * adapter.
 */
package com.melrivik.thirdlibrary.widget.smartlayout.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.keepalive.nonNullList

abstract class BaseRecyclerViewAdapter<T>(data: MutableList<T>?, layoutId: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: MutableList<T>? = null
    var layoutId: Int = 0

    init {
        // Null data leaves items null, so getItemCount reports 0 until items is assigned.
        if (data != null) {
            this.items = data
        }
        this.layoutId = layoutId
    }

    abstract fun convertItem(holder: SmartViewHolder?, item: T, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        return createViewHolder(parent)
    }

    /**
     * Every view type uses the same layoutId. The parent supplies layout params but attachToRoot
     * is false because RecyclerView attaches the row itself.
     */
    fun createViewHolder(parent: ViewGroup): SmartViewHolder {
        return SmartViewHolder(
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var viewHolder = (holder as SmartViewHolder?)!!
        convertItem(viewHolder, items!![position], position)
    }

    override fun getItemCount(): Int {
        val list = items
        return if (list == null) 0 else list.nonNullList().size
    }

}
