package com.dalsavik.agent.ui.feature_login

import com.google.gson.annotations.SerializedName

/**
 * What we get from server
 */
data class LoginResponse(

    @SerializedName("authToken")
    val token: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("email")
    val email: String,

    @SerializedName("timetoWarning")
    val minutes: Int,

    @SerializedName("needChangePassword")
    val changePassword: Boolean,

    @SerializedName("guardAdditionalInfo")
    var guardAdditionalInfo: GuardAdditionalInfo? = GuardAdditionalInfo()
)
