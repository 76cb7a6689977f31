/*
 * Declares refreshing an area by id, with a listener that receives the loaded AreaResponse on
 * success.
 */
package com.dalsavik.agent.ui.feature_parkresult

import com.dalsavik.agent.commons.OnCallResultListener
import com.dalsavik.agent.entities.AreaResponse

interface Action {

    interface OnAreaLoadedListener : OnCallResultListener {
        fun callSuccess(area: AreaResponse)
    }

    fun refreshArea(id: String)

}
