/*
 * Request body for the preference update, written by Gson under the JSON names given.
 */
package com.dalsavik.agent.ui.feature_configuration

import com.google.gson.annotations.SerializedName

class ConfigurationRequest(
    @SerializedName("authToken")val token: String,
    @SerializedName("timeToWarning") val option: Int
)
