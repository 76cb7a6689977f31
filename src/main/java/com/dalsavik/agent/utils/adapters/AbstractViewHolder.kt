package com.dalsavik.agent.utils.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * insert your custom itemInteractor and do the 'bind' method
 * to reload it
 */
abstract class AbstractViewHolder<T>(view: View, interactor: ItemInteractor<in T>) : RecyclerView.ViewHolder(view), BaseAdapterViewHolder<T> {


    /**
     * This cast holds because an interactor that accepts a supertype of T also accepts every T.
     */
    @Suppress("UNCHECKED_CAST")
    val interactor: ItemInteractor<T> = interactor as ItemInteractor<T>
}
