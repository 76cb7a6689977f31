/*
 * Gson model of a sanction preview, holding a flag for manual sanction types, optional automatic
 * and manual info blocks, and an error object.
 */
package com.dalsavik.agent.entities

import com.google.gson.annotations.SerializedName
import com.dalsavik.agent.network.old.ResponseError

data class DataSanctionPreview(
    @SerializedName("useSanctionTypesManual") val useSanctionTypesManual: Boolean,
    @SerializedName("infoSanctionAuto") val infoSanctionAuto: InfoSanctionAuto?,
    @SerializedName("infoSanctionManual") val infoSanctionManual: InfoSanctionManual?,
    @SerializedName("error") val error: ResponseError
)
