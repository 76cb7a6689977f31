/*
 * Contract for loading one zone's details by id and reporting the result to a listener.
 */
package com.dalsavik.agent.ui.feature_detail_zone

import com.dalsavik.agent.commons.OnCallResultListener

interface Action {

    interface OnInfoLoadedListener : OnCallResultListener {

        fun callSuccess(zoneInfo: DetailZoneResponse)
    }

    fun getInfo(id : String)
}
