/*
 * Pairs a sanction id with its photo id; either may be null.
 */
package com.dalsavik.agent.entities

import com.google.gson.annotations.SerializedName

data class DataPhotoSanctionResponse (
    @SerializedName("sanctionId") val sanctionId:String?,
    @SerializedName("sanctionPhotoId") val sanctionPhotoId:String?
)
