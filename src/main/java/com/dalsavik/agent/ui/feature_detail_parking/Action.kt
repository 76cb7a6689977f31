/*
 * Declares a ticket loader contract whose listener adds a success callback carrying the loaded
 * DetailParking.
 */
package com.dalsavik.agent.ui.feature_detail_parking

import com.dalsavik.agent.commons.OnCallResultListener

interface Action {

    interface OnTicketLoadedListener : OnCallResultListener {

        fun callSuccess(ticket: DetailParking)
    }

    fun loadTicketWith(id: String)
}
