/*
 * Gson model for the extra guard and city details in the login reply; each JSON key matches its
 * property, and all fields are nullable, so missing keys stay null.
 */
package com.dalsavik.agent.ui.feature_login

import com.google.gson.annotations.SerializedName

data class GuardAdditionalInfo(
        @SerializedName("guardCode")
        var guardCode: String? = null,
        @SerializedName("cityId")
        var cityId: String? = null,
        @SerializedName("cityCode")
        var cityCode: String? = null,
        @SerializedName("cityName")
        var cityName: String? = null,
        @SerializedName("cityLogo")
        var cityLogo: String? = null,
        @SerializedName("province")
        var province: String? = null,
        @SerializedName("areasCount")
        var areasCount: Int? = null,
        @SerializedName("isAdmin")
        var isAdmin: Boolean? = null)
