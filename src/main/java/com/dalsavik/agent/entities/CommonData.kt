/*
 * Holds address, area code, area type and licence plate under matching JSON keys, with no
 * defaults.
 */
package com.dalsavik.agent.entities

import com.google.gson.annotations.SerializedName

data class CommonData(
    @SerializedName("address") val address: String,
    @SerializedName("areaCode") val areaCode: String,
    @SerializedName("areaType") val areaType: String,
    @SerializedName("licensePlate") val licensePlate: String
)
