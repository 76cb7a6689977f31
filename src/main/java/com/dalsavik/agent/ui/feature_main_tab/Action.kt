/*
 * Contract for loading the admin's cities: one call starts the load, and a listener receives the
 * city list.
 */
package com.dalsavik.agent.ui.feature_main_tab

import com.dalsavik.agent.commons.OnCallResultListener
import com.dalsavik.agent.entities.City

interface Action {

    interface OnCitiesAdminLoadedListener : OnCallResultListener {
        fun callSuccess(cities: List<City>)
    }

    /**
     * Load the cities of the admin
     */
    fun loadCitiesOfAdmin()
}
