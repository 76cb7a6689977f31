package com.dalsavik.agent.utils.adapters

/**
 * Gets view info from affected item and sends it
 * to who ever needs it.
 */
interface ItemInteractor<T> {
    /**
     * Receives the index and item of the row that was acted on.
     */
    fun clicked(position: Int, item: T)
}
