/*
 * Carries the new sanction id or a ResponseError; both start null, so check each.
 */
package com.dalsavik.agent.entities

import com.google.gson.annotations.SerializedName
import com.dalsavik.agent.network.old.ResponseError

data class CreateSanctionResponse (
    @SerializedName("sanctionId")
    var sanctionId:String? = null,

    @SerializedName("error")
    var error: ResponseError? = null
)
