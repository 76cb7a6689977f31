/*
 * Looks up a vehicle by plate and reports the parked vehicle it finds through a nested listener.
 */
package com.dalsavik.agent.ui.feature_search_plate

import com.dalsavik.agent.commons.OnCallResultListener
import com.dalsavik.agent.entities.VehicleParked

interface Action {
    fun vehicleWith(plate:String)
    interface OnVehicleFoundListener : OnCallResultListener {
        fun callSuccess(info:VehicleParked)
    }
}
