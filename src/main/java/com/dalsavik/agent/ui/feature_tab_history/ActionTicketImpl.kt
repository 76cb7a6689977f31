/*
 * Fetches a vehicle's tickets asynchronously and relays the outcome to a listener. The instance is
 * passed as its own Retrofit callback. The listener gets callStarted when the request is queued
 * and callFinished before success or failure.
 */
package com.dalsavik.agent.ui.feature_tab_history

import com.dalsavik.agent.network.RestInterface
import com.dalsavik.agent.network.old.ApiProvider
import com.dalsavik.agent.session.SessionManager
import com.dalsavik.agent.entities.TicketByVehicle
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActionTicketImpl(
        val session: SessionManager,
        val callback: ActionTicket.OnTicketByVehicleListener
):ActionTicket, Callback<List<TicketByVehicle>>{

    override fun getTicketsByVehicle(licensePlate: String) {
        callback.callStarted()

        val apiService = ApiProvider.get(session).retrofit.create(RestInterface::class.java)
        apiService.getTicketByVehicle(licensePlate).enqueue(this)
    }

    override fun onResponse(call: Call<List<TicketByVehicle>>, response: Response<List<TicketByVehicle>>) {
        callback.callFinished()
        // A non-2xx response yields a null body and is reported through callFailed with the HTTP
        // status message.
        val resp = response.body()

        if(resp != null) {
            callback.callSuccessTickets(resp)
        }else {
            callback.callFailed(response.message())
        }
    }

    override fun onFailure(call: Call<List<TicketByVehicle>>, throwable: Throwable) {
        callback.callFinished()
        // A null throwable message means no callFailed, only callFinished.
        throwable.message?.let {
            callback.callFailed(it)
        }
    }
}
