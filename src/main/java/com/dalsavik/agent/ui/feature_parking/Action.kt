package com.dalsavik.agent.ui.feature_parking

import com.dalsavik.agent.commons.OnCallResultListener
import com.dalsavik.agent.entities.AreaResponse

interface Action {

    /**
     * callSuccess receives the area. Failures arrive through callFailed of OnCallResultListener.
     */
    interface OnAreaLoadedListener : OnCallResultListener {
        fun callSuccess(area: AreaResponse)
    }

    /**
     * Gets all parking data
     * @param   uuid        Data necessary to identify area
     * @param   minor       Data necessary to identify area
     * @param   major       Data necessary to identify area
     */
    fun loadAreaFor(uuid: String, minor: String, major: String)
}
