/*
 * Builds a Zendesk ticket request from form values, posts it, and reports progress to an
 * Action.OnTicketCreatedListener. createTicket nests the values as SupportData, then Ticket, then
 * the body, requester and custom fields. It then signals callStarted and enqueues the call with
 * this object as Callback. Both outcomes call callFinished first, then callSuccess or callFailed.
 */
package com.dalsavik.agent.ui.feature_support

import com.dalsavik.agent.network.RestInterface
import com.dalsavik.agent.network.old.ApiManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Class with the initialization of the Zendesk ticket task.
 */
class CreateTicket(val callback: Action.OnTicketCreatedListener) : Action, Callback<Void> {

    override fun onFailure(call: Call<Void>, throwable: Throwable) {
        callback.callFinished()
        // A throwable without a message reports its class name instead.
        callback.callFailed(throwable.message ?: throwable.toString())
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        callback.callFinished()

        // Any 2xx status counts as success, and the Void body is never read. Other statuses pass
        // the HTTP reason phrase to callFailed.
        if (response.isSuccessful) {
            callback.callSuccess()
        } else {
            callback.callFailed(response.message())
        }

    }

    override fun createTicket(name: String, email: String, title: String, body: String, fields: MutableList<TicketField>) {
        callback.callStarted()

        val requester = TicketRequester(name, email)
        val ticketBody = TicketBody(body)
        // The ticket's priority is left at its constructor default.
        val ticket = Ticket(title, ticketBody, requester, fields)
        val createData = SupportData(ticket)

        val call = ApiManager.retrofitZendesk.create(RestInterface::class.java).createTicket(createData)
        call.enqueue(this)
    }

    companion object {
        // Zendesk created fields identifications.
        const val ID_APP = 114101778793
        const val ID_PLATFORM = 114101770773
        const val ID_DEVICE_OS = 114101765413
        const val ID_DEVICE_NAME = 114101762854
        const val ID_ZONE_NAME = 114101731073
        const val ID_LAT = 114101765393
        const val ID_LONG = 114101762814
    }
}
