/*
 * Error body inside ResponseBase; the JSON key additionalInfo fills the property named
 * information.
 */
package com.dalsavik.agent.network.old

import com.google.gson.annotations.SerializedName

class ResponseError(@SerializedName("code") val code: String,
                    @SerializedName("description") val description: String?,
                    @SerializedName("additionalInfo") val information: String)
