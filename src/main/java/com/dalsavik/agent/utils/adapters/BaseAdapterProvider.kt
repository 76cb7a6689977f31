package com.dalsavik.agent.utils.adapters

import android.view.View

/**
 * Viewholder creator
 */
interface BaseAdapterProvider<T, VH : AbstractViewHolder<in T>> {
    /**
     * Creates the view holder for an inflated row view
     */
    fun obtain(view: View): VH
}
