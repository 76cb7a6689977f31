/*
 * Gson response wrapper whose nullable data and error fields stay null when their keys are absent.
 */
package com.dalsavik.agent.entities

import com.google.gson.annotations.SerializedName
import com.dalsavik.agent.network.old.ResponseError

data class SanctionPreview(
    @SerializedName("data")
    val data: DataSanctionPreview?,

    @SerializedName("error")
    val error: ResponseError?
)
