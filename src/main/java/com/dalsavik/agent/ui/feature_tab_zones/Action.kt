/*
 * Declares the beacon-area loading contract: loadAreasFor starts a request, and the nested
 * listener receives the loaded areas alongside the shared call-result callbacks.
 */
package com.dalsavik.agent.ui.feature_tab_zones

import com.dalsavik.agent.commons.OnCallResultListener
import com.dalsavik.agent.entities.AreasResponseFromBT
import com.dalsavik.agent.entities.BTArea

interface Action {

    fun loadAreasFor(listBeacons: List<BTArea>)

    interface OnAreasBTLoadedListener: OnCallResultListener {
        fun areasBTLoaded(areas: List<AreasResponseFromBT>)
    }

}
