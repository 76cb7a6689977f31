/*
 * Contract for requesting a password email; its listener adds a success callback.
 */
package com.dalsavik.agent.ui.feature_forgot_password

import com.dalsavik.agent.commons.OnCallResultListener

interface Action {
    interface OnEmailSentListener : OnCallResultListener {
        fun callSuccess()
    }

    fun requestPassword(email: String)
}
