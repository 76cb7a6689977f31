/*
 * Declares the version check contract and a listener that receives the returned Version.
 */
package com.dalsavik.agent.ui.feature_check

import com.dalsavik.agent.commons.OnCallResultListener

interface Action {

    fun checkVersion(version: String)

    fun cancel()

    interface OnVersionCheckListener : OnCallResultListener {
        fun callSuccess(result: Version?)
    }
}
