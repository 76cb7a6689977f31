/*
 * Requests the area identified by uuid, minor and major and relays the result to one listener. It
 * calls callStarted first and callFinished before the outcome.
 */
package com.dalsavik.agent.ui.feature_parking

import com.dalsavik.agent.entities.AreaResponse
import com.dalsavik.agent.network.RestInterface
import com.dalsavik.agent.network.old.ApiProvider
import com.dalsavik.agent.network.old.FatalError
import com.dalsavik.agent.session.SessionManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoadArea(
    val session: SessionManager,
    val callback: Action.OnAreaLoadedListener
) : Action, Callback<AreaResponse> {

    override fun loadAreaFor(uuid: String, minor: String, major: String) {
        callback.callStarted()
        val rest = ApiProvider.get(session).retrofit.create(RestInterface::class.java)
        rest.areaWithUUID(uuid, minor, major).enqueue(this)
    }

    // Callbacks
    override fun onResponse(call: Call<AreaResponse>, response: Response<AreaResponse>) {
        callback.callFinished()
        // A null body, as with non-2xx responses, fails with the HTTP status message.
        response.body()?.let {
            callback.callSuccess(it)
        } ?: run {
            callback.callFailed(response.message())
        }
    }

    override fun onFailure(call: Call<AreaResponse>, throwable: Throwable) {
        callback.callFinished()
        // A FatalError reports its localizedDescription and other throwables their
        // localizedMessage. When that text is null, no callFailed follows callFinished.
        if (throwable is FatalError) throwable.localizedDescription?.let {
            callback.callFailed(it)
        } else {
            throwable.localizedMessage?.let {
                callback.callFailed(it)
            }
        }
    }
}
