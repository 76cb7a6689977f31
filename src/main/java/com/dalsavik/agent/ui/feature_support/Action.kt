package com.dalsavik.agent.ui.feature_support

import com.dalsavik.agent.commons.OnCallResultListener

/**
 * Interface for Zendesk creation of tickets.
 */
interface Action {
    /**
     * Method to create a Zendesk ticket.
     *
     * @param name requester name.
     * @param email requester email.
     * @param title ticket name.
     * @param body ticket message.
     * @param fields a list of the ticket fields.
     */
    fun createTicket(name: String, email: String, title: String, body: String, fields: MutableList<TicketField>)

    /**
     * Callback for the Zenndesk actions.
     */
    interface OnTicketCreatedListener : OnCallResultListener {
        /**
         * Method called on successful call to action.
         */
        fun callSuccess()
    }
}
