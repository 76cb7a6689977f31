/*
 * Gson model pairing a single sanction type with its common data.
 */
package com.dalsavik.agent.entities

import com.google.gson.annotations.SerializedName

data class InfoSanctionAuto(
    @SerializedName("sanctionType") val sanctionType: SanctionType,
    @SerializedName("commonData") val commonData: CommonData
)
