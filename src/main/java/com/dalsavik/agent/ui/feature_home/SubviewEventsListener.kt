package com.dalsavik.agent.ui.feature_home

/**
 * Internal single-callback interface for a load notification from a subview.
 */
internal interface SubviewEventsListener {
    fun subviewDidLoad()
}
