/*
 * Reports a loaded area, and a park found by its uuid, minor and major values.
 */
package com.dalsavik.agent.ui.feature_parksearch

import com.dalsavik.agent.entities.AreaResponse

interface NotifyParkSearch {
    fun areaLoaded(area: AreaResponse)
    fun parkFound(uuid:String,minor:String,major:String)
}
