/*
 * Declares the loading contract and the listener that receives the loaded reported vehicles.
 */
package com.dalsavik.agent.ui.feature_tab_fines

import com.dalsavik.agent.commons.OnCallResultListener

interface Action {
    fun loadReportedVehicles()

    interface OnReportedVehiclesLoadedListener : OnCallResultListener {
        fun callSuccess(reportedVehicles: MutableList<ReportedVehicle>)
    }
}
