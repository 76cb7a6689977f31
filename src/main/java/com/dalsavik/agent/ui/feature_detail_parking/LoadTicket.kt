/*
 * Fetches a ticket by id through Retrofit and reports progress to the listener, calling
 * callFinished before either success or failure.
 */
package com.dalsavik.agent.ui.feature_detail_parking

import com.dalsavik.agent.network.RestInterface
import com.dalsavik.agent.network.old.ApiProvider
import com.dalsavik.agent.session.SessionManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoadTicket(
    val session: SessionManager,
    val callback: Action.OnTicketLoadedListener

) : Action, Callback<DetailParking> {

    override fun loadTicketWith(id: String) {
        callback.callStarted()
        ApiProvider.get(session).retrofit.create(RestInterface::class.java)
            .ticket(id).enqueue(this)
    }

    /**
     * Retrofit gives a null body for unsuccessful HTTP responses, which routes to callFailed with
     * the status message.
     */
    override fun onResponse(call: Call<DetailParking>, response: Response<DetailParking>) {
        callback.callFinished()
        response.body()?.let { callback.callSuccess(it) } ?: run {
            callback.callFailed(response.message())
        }
    }

    /**
     * A throwable without a message reports only callFinished, never callFailed.
     */
    override fun onFailure(call: Call<DetailParking>, throwable: Throwable) {
        callback.callFinished()
        throwable.message?.let { callback.callFailed(it) }
    }

}
