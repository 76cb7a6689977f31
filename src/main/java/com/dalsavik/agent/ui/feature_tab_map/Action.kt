/*
 * Loads areas around a coordinate, and the results arrive through
 * OnAreasLoadedListener.callSuccess as MapPoint items.
 */
package com.dalsavik.agent.ui.feature_tab_map

import com.dalsavik.agent.commons.OnCallResultListener

interface Action {

    interface OnAreasLoadedListener : OnCallResultListener {
        fun callSuccess(areas: List<MapPoint>)
    }

    fun loadAreasInPosition(lat: Double, lng: Double)
}
