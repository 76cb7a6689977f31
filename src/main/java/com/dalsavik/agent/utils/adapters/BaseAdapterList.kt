/*
 * Keeps rows in a mutable list and shows them in a RecyclerView. Each row inflates the same
 * layout, unattached, and the provider wraps that view in a holder; binding hands the holder the
 * position and its item.
 */
package com.dalsavik.agent.utils.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 *  T is our row type
 *  VH is the type of our viewholder
 */
class BaseAdapterList<T, VH : AbstractViewHolder<in T>>(@LayoutRes val layout: Int, provider: BaseAdapterProvider<in T, out VH>) : RecyclerView.Adapter<VH>() {

    @Suppress("UNCHECKED_CAST")
    val provider: BaseAdapterProvider<T, VH> = provider as BaseAdapterProvider<T, VH>

    val items: MutableList<T> = mutableListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val resultLayout = LayoutInflater.from(parent.context)
                .inflate(layout, parent, false)
        return provider.obtain(resultLayout)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(position, items[position])
    }

    /**
     * Replaces rather than appends: old rows are dropped before the new list is copied in, then
     * everything is redrawn.
     */
    fun add(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

}
