/*
 * Declares a license-plate lookup of sanctions and a listener that receives the resulting list.
 */
package com.dalsavik.agent.ui.feature_tab_history

import com.dalsavik.agent.commons.OnCallResultListener
import com.dalsavik.agent.entities.SanctionByVehicle

interface ActionSanction {
    fun getSanctionsByVehicle(licensePlate:String)

    /**
     * Adds a success callback to the start, finish and failure callbacks that the implementation
     * also calls.
     */
    interface OnSanctionsByVehicleListener: OnCallResultListener {
        fun callSuccessSanctions(sanctions:List<SanctionByVehicle>)
    }
}
