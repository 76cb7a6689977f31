/*
 * Receives the area a user tapped in the city areas list.
 */
package com.dalsavik.agent.ui.feature_areas

interface OnAreaClickedListener {

    fun onAreaClicked(area: CityArea)

}
