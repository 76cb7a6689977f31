package com.dalsavik.agent.ui.feature_login

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these by the SerializedName keys; any key missing from the JSON stays null.
 */
data class GuardAdditionalInfo(
        @SerializedName("guardCode")
        var GuardCode: String? = null,
        @SerializedName("cityId")
        var CityId: String? = null,
        @SerializedName("cityCode")
        var CityCode: String? = null,
        @SerializedName("cityName")
        var CityName: String? = null,
        @SerializedName("cityLogo")
        var CityLogo: String? = null,
        @SerializedName("province")
        var Province: String? = null,
        @SerializedName("areasCount")
        var AreasCount: Int? = null,
        @SerializedName("isAdmin")
        var IsAdmin: Boolean? = null)
