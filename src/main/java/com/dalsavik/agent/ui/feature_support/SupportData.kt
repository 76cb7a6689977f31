package com.dalsavik.agent.ui.feature_support

import com.google.gson.annotations.SerializedName

/**
 * Class for the zendesk ticket representation.
 */
class SupportData(@SerializedName("ticket") val ticket: Ticket)
