/*
 * Sends the app version to the server and passes the outcome to an Action.OnVersionCheckListener.
 * checkVersion queues a Retrofit call with this object as its Callback. Later, onResponse or
 * onFailure reports callFinished and then a result. Once cancel has set the flag, both callbacks
 * return without touching the listener.
 */
package com.dalsavik.agent.ui.feature_check

import com.dalsavik.agent.network.RestInterface
import com.dalsavik.agent.network.old.ApiProvider
import com.dalsavik.agent.network.old.FatalError
import com.dalsavik.agent.session.SessionManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VersionCheck(
    val session: SessionManager,
    val callback: Action.OnVersionCheckListener
) : Action, Callback<Version> {

    private var cancelled: Boolean = false

    override fun checkVersion(version: String) {
        val token = session.getToken()
        // Without a token nothing is sent, and the listener gets no call at all.
        if (token != null) {
            callback.callStarted()

            ApiProvider
                .get(session)
                .retrofit.create(RestInterface::class.java)
                .versionControl(version)
                .enqueue(this)
        }
    }

    override fun cancel() {
        cancelled = true

    }

    override fun onResponse(call: Call<Version>, response: Response<Version>) {

        if (cancelled) {
            return
        }

        callback.callFinished()


        if (response.isSuccessful) {
            callback.callSuccess(response.body())
        } else {
            callback.callFailed(response.message())
        }

    }

    override fun onFailure(call: Call<Version>, throwable: Throwable) {

        if (cancelled) {
            return
        }

        callback.callFinished()

        // Only a FatalError that carries a message is reported. Any other throwable ends with
        // callFinished alone.
        if (throwable is FatalError) {
            throwable.message?.let {
                callback.callFailed(it, throwable.information)
            }
        }
    }
}
