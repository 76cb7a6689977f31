package com.dalsavik.agent.ui.feature_forgot_password

import com.dalsavik.agent.network.RestInterface
import com.dalsavik.agent.network.old.ApiManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The class acts as its own Retrofit callback, passing each result on to one listener.
 */
class RequestPassword(val callback: Action.OnEmailSentListener) : Action, Callback<Boolean> {
    override fun requestPassword(email: String) {
        callback.callStarted()
        ApiManager.retrofit.create(RestInterface::class.java).resetPassword(email).enqueue(this)
    }

    override fun onResponse(call: Call<Boolean>, response: Response<Boolean>) {
        callback.callFinished()
        // Only a true body counts as success. A false body, or the null body Retrofit leaves on
        // error codes, reports the HTTP reason phrase.
        if (response.body() == true) {
            callback.callSuccess()
        } else {
            callback.callFailed(response.message())
        }
    }

    override fun onFailure(call: Call<Boolean>, throwable: Throwable) {
        callback.callFinished()
        // A throwable without a message reports its class name instead.
        callback.callFailed(throwable.message ?: throwable.toString())
    }

}
