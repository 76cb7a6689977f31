/*
 * Declares the two area lookups, by location or by city id, and the listener that receives the
 * fetched area list.
 */
package com.dalsavik.agent.ui.feature_areas

import com.dalsavik.agent.commons.OnCallResultListener

interface Action {

    fun areasByLoc(cityId: String, lat: String, lon: String)
    fun areasById(cityId: String)


    interface OnAreasFetchedListener: OnCallResultListener {

        fun callSuccess(data: List<CityArea>)

    }

}
