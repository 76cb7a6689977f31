package com.dalsavik.agent.ui.feature_support

import com.google.gson.annotations.SerializedName

/**
 * Class for the zendesk ticket.
 */
class Ticket(@SerializedName("subject") val subject: String, @SerializedName("comment") val comment: TicketBody,
             @SerializedName("requester") val requester: TicketRequester,
             @SerializedName("custom_fields")  val fields: MutableList<TicketField>,
             @SerializedName("priority") val priority: String = "high")
