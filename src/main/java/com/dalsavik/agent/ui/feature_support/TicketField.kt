package com.dalsavik.agent.ui.feature_support

import com.google.gson.annotations.SerializedName

/**
 * Class with the fields for the ticket.
 */
class TicketField(@SerializedName("id") val id: Long, @SerializedName("value") val value: String?)
