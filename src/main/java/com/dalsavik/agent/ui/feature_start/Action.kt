package com.dalsavik.agent.ui.feature_start

import com.dalsavik.agent.commons.OnCallResultListener

/**
 * Interface for Beacon request.
 */
interface Action {

    /**
     * Method to get beacons from backend.
     */
    fun beacons()

    /**
     * Callback for the Beacons actions.
     */
    interface OnBeaconsListener : OnCallResultListener {

        /**
         * Method called on succesfull call to action.
         * @param results a list of uuids.
         */
        fun callSuccess(results: List<String>)

    }

}
