package com.dalsavik.agent.entities

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps these properties to their JSON keys; absent fields stay
 * null.
 */
data class City(
    @SerializedName("cityId")
    var cityId: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("code")
    var code: String? =null,
    @SerializedName("logo")
    var logo: String? = null,
    @SerializedName("province")
    var province: String? = null,
    @SerializedName("districtsCount")
    var districtsCount: Int? = null,
    @SerializedName("areasCount")
    var areasCount: Int? = null
)
