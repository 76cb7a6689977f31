/*
 * Runs the plate lookup over Retrofit and turns its asynchronous outcome into listener calls.
 * vehicleWith signals the start and then enqueues the request with this object as its callback.
 * onResponse and onFailure both signal the finish before they report success or failure.
 */
package com.dalsavik.agent.ui.feature_search_plate

import com.dalsavik.agent.entities.VehicleParked
import com.dalsavik.agent.network.RestInterface
import com.dalsavik.agent.network.old.ApiProvider
import com.dalsavik.agent.session.SessionManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchVehicle(val session:SessionManager,val callback: Action.OnVehicleFoundListener):Action,Callback<VehicleParked> {

    override fun vehicleWith(plate: String) {
        callback.callStarted()
        val api = ApiProvider.get(session).retrofit.create(RestInterface::class.java)
        api.vehicleWith(plate).enqueue(this)
    }

    override fun onResponse(call: Call<VehicleParked>, response: Response<VehicleParked>) {
        callback.callFinished()
        val result = response.body()
        // A response without a body, as Retrofit gives for an error status, reports the HTTP
        // status message instead.
        if (result!=null) callback.callSuccess(result)
        else callback.callFailed(response.message())
    }

    override fun onFailure(call: Call<VehicleParked>, throwable: Throwable) {
        callback.callFinished()
        // A throwable with a null message ends the call with no failure report.
        throwable.message?.let { callback.callFailed(it) }
    }
}
