/*
 * Gson model of a photo sanction response holding nullable data and a nullable error.
 */
package com.dalsavik.agent.entities

import com.google.gson.annotations.SerializedName
import com.dalsavik.agent.network.old.ResponseError

data class PhotoSanctionResponse(
    @SerializedName("data") val data: DataPhotoSanctionResponse?,
    @SerializedName("error") val error: ResponseError?
)
