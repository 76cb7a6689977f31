package com.dalsavik.agent.ui.feature_change_password

import com.dalsavik.agent.network.RestInterface
import com.dalsavik.agent.network.old.ApiProvider
import com.dalsavik.agent.session.SessionManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChangePassword(val session: SessionManager, val callback: Action.OnPasswordChangedListener) : Action, Callback<Boolean> {

    override fun changePassword(passwordOld: String, passwordNew: String) {
        callback.callStarted()

        val body = ChangePasswordRequest(passwordOld, passwordNew)
        val client = ApiProvider.get(session).retrofit.create(RestInterface::class.java)
        client.changePassword(body).enqueue(this)
    }

    override fun onResponse(call: Call<Boolean>, response: Response<Boolean>) {
        // Runs before the outcome callbacks, so the button is re-enabled even when success then
        // closes the screen.
        callback.callFinished()

        // Only a true body counts as success. A false body, or an error response with a null body,
        // reports the HTTP status message.
        if (response.body() == true) {
            callback.callSuccess()
        }
        else {
            callback.callFailed(response.message())
        }
    }

    override fun onFailure(call: Call<Boolean>, throwable: Throwable) {
        callback.callFinished()

        // A throwable with no message reports its class name instead.
        callback.callFailed(throwable.message ?: throwable.toString())
    }
}
