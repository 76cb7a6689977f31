/*
 * Login request body, serialized with the email and password keys.
 */
package com.dalsavik.agent.ui.feature_login

import com.google.gson.annotations.SerializedName

class LoginRequest(@SerializedName("email") val email: String,
                   @SerializedName("password") val password: String)
