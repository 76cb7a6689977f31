/*
 * Fetches a vehicle's sanctions asynchronously and reports each stage to a listener. The instance
 * is its own Retrofit callback, so getSanctionsByVehicle starts the flow. callStarted fires before
 * the request, and callFinished fires before any success or failure report.
 */
package com.dalsavik.agent.ui.feature_tab_history

import com.dalsavik.agent.network.RestInterface
import com.dalsavik.agent.network.old.ApiProvider
import com.dalsavik.agent.session.SessionManager
import com.dalsavik.agent.entities.SanctionByVehicle
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActionSanctionImpl(
        val session: SessionManager,
        val callback:ActionSanction.OnSanctionsByVehicleListener)
    :ActionSanction, Callback<List<SanctionByVehicle>>{

    override fun getSanctionsByVehicle(licensePlate: String) {
        callback.callStarted()

        val apiService = ApiProvider.get(session).retrofit.create(RestInterface::class.java)
        apiService.getSanctionByVehicle(licensePlate).enqueue(this)
    }

    override fun onResponse(call: Call<List<SanctionByVehicle>>, response: Response<List<SanctionByVehicle>>) {
        callback.callFinished()
        // body() is null for non-2xx responses, so those become callFailed with the HTTP status
        // message.
        val resp = response.body()

        if(resp != null) {
            callback.callSuccessSanctions(resp)
        }else {
            callback.callFailed(response.message())
        }
    }

    override fun onFailure(call: Call<List<SanctionByVehicle>>, throwable: Throwable) {
        callback.callFinished()
        // A throwable without a message skips callFailed, and the listener sees only callFinished.
        throwable.message?.let {
            callback.callFailed(it)
        }
    }

}
