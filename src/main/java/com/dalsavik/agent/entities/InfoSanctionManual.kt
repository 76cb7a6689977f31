/*
 * Gson model pairing a list of manual sanction types with common data.
 */
package com.dalsavik.agent.entities

import com.google.gson.annotations.SerializedName

data class InfoSanctionManual(
    @SerializedName("sanctionsTypes") val sanctionsTypes: List<SanctionTypeManual>,
    @SerializedName("commonData") val commonData: CommonData
)
