/*
 * Carries a cancellation reason and sanction id, both defaulting to empty strings.
 */
package com.dalsavik.agent.entities

import com.google.gson.annotations.SerializedName

data class CancelSanction(
    @SerializedName("reason")
    var reason: String = "",

    @SerializedName("sanctionId")
    var sanctionId: String = ""
)
