/*
 * Login contract: authenticateWith starts a login, and the listener receives name, email and the
 * password-change flag.
 */
package com.dalsavik.agent.ui.feature_login

import com.dalsavik.agent.commons.OnCallResultListener

interface Action {
    fun authenticateWith(email: String, pass: String)

    interface OnAuthenticationListener : OnCallResultListener {
        fun callSuccess(name: String, email: String, changePassword: Boolean)
    }
}
