/*
 * Contract for filling a row view from its position and item.
 */
package com.dalsavik.agent.utils.adapters

interface BaseAdapterViewHolder<T> {
    fun bind(position: Int, item: T)
}
