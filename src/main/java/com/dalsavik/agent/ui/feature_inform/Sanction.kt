/*
 * Gson request body for a fine, sent as areaId and licensePlate.
 */
package com.dalsavik.agent.ui.feature_inform

import com.google.gson.annotations.SerializedName

data class Sanction(
    @SerializedName("areaId") val area: String,
    @SerializedName("licensePlate") val plate: String
)
