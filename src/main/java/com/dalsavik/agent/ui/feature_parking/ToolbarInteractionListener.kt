/*
 * Two toolbar callbacks: one takes no arguments, the other a string id.
 */
package com.dalsavik.agent.ui.feature_parking

interface ToolbarInteractionListener {
    fun hideOptions()
    fun showOptions(id: String)
}
