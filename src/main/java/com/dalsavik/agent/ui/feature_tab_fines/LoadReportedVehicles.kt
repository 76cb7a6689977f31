/*
 * Fetches reported vehicles asynchronously through Retrofit and reports progress and outcome to
 * the given listener. loadReportedVehicles signals callStarted, then enqueues the request with
 * this object as its callback. Both the response and the failure paths signal callFinished before
 * they report success or failure.
 */
package com.dalsavik.agent.ui.feature_tab_fines

import com.dalsavik.agent.network.RestInterface
import com.dalsavik.agent.network.old.ApiProvider
import com.dalsavik.agent.session.SessionManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoadReportedVehicles(val session: SessionManager, val callback: Action.OnReportedVehiclesLoadedListener) :
    Action, Callback<MutableList<ReportedVehicle>> {

    override fun loadReportedVehicles() {
        callback.callStarted()
        ApiProvider
            .get(session)
            .retrofit
            .create(RestInterface::class.java)
            .getReportedVehicles()
            .enqueue(this)
    }

    override fun onResponse(
        call: Call<MutableList<ReportedVehicle>>,
        response: Response<MutableList<ReportedVehicle>>
    ) {
        callback.callFinished()
        val data = response.body()
        // A missing body, as on an error status, is reported with the HTTP status message.
        if (null != data) {
            callback.callSuccess(data)
        } else {
            callback.callFailed(response.message())
        }
    }

    override fun onFailure(call: Call<MutableList<ReportedVehicle>>, throwable: Throwable) {
        callback.callFinished()

        // A failure without a message reaches the listener only as callFinished.
        if (null != throwable.message) {
            callback.callFailed(throwable.message!!)
        }
    }
}
