package com.dalsavik.agent.ui.feature_configuration

import com.dalsavik.agent.network.RestInterface
import com.dalsavik.agent.network.old.ApiProvider
import com.dalsavik.agent.session.SessionManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A new instance is made per dialog choice. It has no cancel, so every result reaches callback.
 */
class ConfigurationUpdate(
    val session: SessionManager,
    val callback: Action.OnUpdateListener
) : Action, Callback<Boolean> {

    override fun updatePreferences(optionSelected: Int) {
        val token = session.getToken()
        // Without a token nothing is sent and no callback runs.
        if (token != null) {
            callback.callStarted()
            ApiProvider
                .get(session)
                .retrofit.create(RestInterface::class.java)
                .updatePreferences(ConfigurationRequest(token, optionSelected))
                .enqueue(this)
        }
    }

    override fun onResponse(call: Call<Boolean>, response: Response<Boolean>) {
        callback.callFinished()
        // Only a true body counts as success. A false or missing body reports the HTTP status
        // message.
        if (response.body() == true) {
            callback.callSuccess()
        } else {
            callback.callFailed(response.message())
        }
    }

    override fun onFailure(call: Call<Boolean>, throwable: Throwable) {
        callback.callFinished()
        // A throwable with no message reports its class name instead.
        callback.callFailed(throwable.message ?: throwable.toString())
    }
}
