/*
 * Loads an area by id through the Retrofit REST interface and reports progress and outcome to the
 * listener. The listener is told the call started before enqueueing and finished on each response
 * or failure, then gets success with the body or failure with a message.
 */
package com.dalsavik.agent.ui.feature_parkresult

import com.dalsavik.agent.entities.AreaResponse
import com.dalsavik.agent.network.RestInterface
import com.dalsavik.agent.network.old.ApiProvider
import com.dalsavik.agent.session.SessionManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RefreshArea(val session: SessionManager, val callback: Action.OnAreaLoadedListener) :
    Action, Callback<AreaResponse> {

    override fun refreshArea(id: String) {
        callback.callStarted()
        ApiProvider.get(session).retrofit.create(RestInterface::class.java).areaWithId(id)
            .enqueue(this)
    }

    override fun onResponse(call: Call<AreaResponse>, response: Response<AreaResponse>) {
        callback.callFinished()
        // Retrofit leaves the body null for unsuccessful statuses, so those report the HTTP status
        // message as the failure.
        response.body()?.let {
            callback.callSuccess(it)
        } ?: run {
            callback.callFailed(response.message())
        }
    }

    override fun onFailure(call: Call<AreaResponse>, throwable: Throwable) {
        callback.callFinished()
        // A throwable without a message reports its class name.
        callback.callFailed(throwable.message ?: throwable.toString())
    }
}
