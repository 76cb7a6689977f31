/*
 * Declares the preference update contract and its listener's parameterless success callback.
 */
package com.dalsavik.agent.ui.feature_configuration

import com.dalsavik.agent.commons.OnCallResultListener

interface Action {

    fun updatePreferences(optionSelected: Int)

    interface OnUpdateListener : OnCallResultListener {
         fun callSuccess()
    }

}
