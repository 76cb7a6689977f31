package com.dalsavik.agent.ui.feature_support

import com.google.gson.annotations.SerializedName

/**
 * Class for the requester object.
 */
class TicketRequester(@SerializedName("name") val name: String, @SerializedName("email") val email: String)
