/*
 * Holds one city area as parsed by Gson, with each property read from the JSON key named in its
 * annotation.
 */
package com.dalsavik.agent.ui.feature_areas

import com.google.gson.annotations.SerializedName

data class CityArea(
    @SerializedName("areaId") val id: String,
    @SerializedName("code") val code: String,
    @SerializedName("icon") val icon: String,
    @SerializedName("address") val address: String
)
