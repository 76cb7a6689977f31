/*
 * Contract for starting a password change and learning of its success, beside the lifecycle
 * callbacks inherited from OnCallResultListener.
 */
package com.dalsavik.agent.ui.feature_change_password

import com.dalsavik.agent.commons.OnCallResultListener

interface Action {
    fun changePassword(passwordOld: String, passwordNew: String)

    interface OnPasswordChangedListener : OnCallResultListener {
        fun callSuccess()
    }
}
