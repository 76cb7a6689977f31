/*
 * Fetches one zone's details and forwards the outcome to the listener given at construction.
 * getInfo signals callStarted and enqueues the areaInfo call with this object as Callback;
 * onResponse or onFailure then signal callFinished before any success or failure.
 */
package com.dalsavik.agent.ui.feature_detail_zone

import com.dalsavik.agent.network.RestInterface
import com.dalsavik.agent.network.old.ApiProvider
import com.dalsavik.agent.session.SessionManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DetailZone(
    val session: SessionManager,
    val callback: Action.OnInfoLoadedListener
) : Action, Callback<DetailZoneResponse> {

    override fun getInfo(id: String) {
        callback.callStarted()
        ApiProvider.get(session)
            .retrofit
            .create(RestInterface::class.java)
            .areaInfo(id)
            .enqueue(this)
    }

    override fun onResponse(
        call: Call<DetailZoneResponse>,
        response: Response<DetailZoneResponse>
    ) {
        callback.callFinished()
        // A null body, which Retrofit gives for non-2xx replies, reports the HTTP reason phrase as
        // the failure message instead.
        response.body()?.let {
            callback.callSuccess(it)
        } ?: run {
            callback.callFailed(response.message())
        }
    }

    override fun onFailure(call: Call<DetailZoneResponse>, throwable: Throwable) {
        callback.callFinished()
        throwable.message?.let {
            callback.callFailed(it)
        }
    }
}
