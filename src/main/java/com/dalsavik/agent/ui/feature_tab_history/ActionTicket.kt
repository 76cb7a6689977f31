/*
 * Declares a license-plate lookup of tickets and a listener that receives the resulting list.
 */
package com.dalsavik.agent.ui.feature_tab_history

import com.dalsavik.agent.commons.OnCallResultListener
import com.dalsavik.agent.entities.TicketByVehicle

interface ActionTicket {
    fun getTicketsByVehicle(licensePlate:String)

    /**
     * Extends the shared start, finish and failure callbacks with a success callback carrying the
     * tickets.
     */
    interface OnTicketByVehicleListener: OnCallResultListener {
        fun callSuccessTickets(tickets:List<TicketByVehicle>)
    }
}
