/*
 * Fetches the list of beacon uuids from the backend and reports the result to an
 * Action.OnBeaconsListener. beacons() signals callStarted and enqueues a Retrofit call with this
 * object as its own Callback. Later, onResponse or onFailure runs callFinished before anything
 * else, and a good response is saved to the session and then passed to the listener.
 */
package com.dalsavik.agent.ui.feature_start

import com.dalsavik.agent.network.RestInterface
import com.dalsavik.agent.network.old.ApiProvider
import com.dalsavik.agent.session.SessionManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Class with the initialization of the Beacon task.
 */
class Beacons(val session: SessionManager,
              val callback: Action.OnBeaconsListener) : Action, Callback<Uuids> {

    override fun onFailure(call: Call<Uuids>, throwable: Throwable) {
        callback.callFinished()
        throwable.message?.let { callback.callFailed(it) }
    }

    override fun onResponse(call: Call<Uuids>, response: Response<Uuids>) {
        callback.callFinished()
        val uuids = response.body()

        if (response.isSuccessful && uuids != null) {
            session.uuids(uuids.uuids)
            callback.callSuccess(uuids.uuids)
        } else {
            // A non-2xx status or a null body resets ApiProvider, and the listener receives only
            // callFinished in this case.
            ApiProvider.clearProvider()
        }
    }

    override fun beacons() {
        callback.callStarted()
        val call = ApiProvider.get(session).retrofit.create(RestInterface::class.java).beacons()
        call.enqueue(this)
    }

}
