package com.dalsavik.agent.ui.feature_support

import com.google.gson.annotations.SerializedName

/**
 * Class for the ticket comment.
 */
class TicketBody(@SerializedName("body") val body: String)
