package com.dalsavik.agent.entities

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps these capitalized properties to lowercase JSON keys; absent fields stay
 * null.
 */
data class City(
    @SerializedName("cityId")
    var CityId: String? = null,
    @SerializedName("name")
    var Name: String? = null,
    @SerializedName("code")
    var Code: String? =null,
    @SerializedName("logo")
    var Logo: String? = null,
    @SerializedName("province")
    var Province: String? = null,
    @SerializedName("districtsCount")
    var DistrictsCount: Int? = null,
    @SerializedName("areasCount")
    var AreasCount: Int? = null
)
