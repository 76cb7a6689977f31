/*
 * Gson maps the JSON keys sanctionId and photo onto these two strings.
 */
package com.dalsavik.agent.entities

import com.google.gson.annotations.SerializedName

data class SanctionPhoto(
    @SerializedName("sanctionId")
    var sanctionId:String = "",

    @SerializedName("photo")
    var photo:String = ""
)
