/*
 * Sends a login request through Retrofit and reports the result to the listener, storing session
 * data first. callStarted comes before the enqueue, and callFinished comes before success or
 * failure.
 */
package com.dalsavik.agent.ui.feature_login

import com.dalsavik.agent.network.RestInterface
import com.dalsavik.agent.network.old.ApiManager
import com.dalsavik.agent.session.SessionManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Authenticate(val session: SessionManager,
                   val callback: Action.OnAuthenticationListener) : Action, Callback<LoginResponse> {

    override fun authenticateWith(email: String, pass: String) {
        callback.callStarted()
        val request = LoginRequest(email, pass)
        ApiManager.retrofit.create(RestInterface::class.java)
                .login(request)
                .enqueue(this)
    }


    /**
     * A null body, which Retrofit gives for non-2xx replies, fails with the HTTP status message;
     * otherwise session fields are stored before callSuccess, so the listener can read them.
     */
    override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
        callback.callFinished()
        response.body()?.let {
            session.saveToken(it.token)
            session.saveEmail(it.email)
            it.guardAdditionalInfo?.let { info -> session.saveAdditionalLoginInfo(info) }
            session.saveName(it.name)
            session.saveMinutes(it.minutes)
            callback.callSuccess(it.name, it.email, it.changePassword)
        } ?: response.message().let {
            callback.callFailed(it)
        }
    }

    override fun onFailure(call: Call<LoginResponse>, throwable: Throwable) {
        callback.callFinished()
        // When the throwable has no message, callFailed is skipped and only callFinished reaches
        // the listener.
        throwable.message?.let {
            callback.callFailed(it)
        }
    }

}
