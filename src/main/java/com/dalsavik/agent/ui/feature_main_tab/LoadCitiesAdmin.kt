/*
 * Fetches the admin's cities through Retrofit and relays the outcome to one listener. It calls
 * callStarted before the request, then callFinished, followed by either callSuccess or callFailed.
 */
package com.dalsavik.agent.ui.feature_main_tab

import com.dalsavik.agent.entities.City
import com.dalsavik.agent.network.RestInterface
import com.dalsavik.agent.network.old.ApiProvider
import com.dalsavik.agent.session.SessionManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Load the cities of the admin
 */
class LoadCitiesAdmin(
    val session: SessionManager,
    val callback: Action.OnCitiesAdminLoadedListener
) : Action, Callback<List<City>> {

    override fun loadCitiesOfAdmin() {
        callback.callStarted()
        // A new Retrofit service is created on each call, from the client that ApiProvider returns
        // for this session.
        val rest = ApiProvider.get(session).retrofit.create(RestInterface::class.java)
        rest.getCitiesAdmin().enqueue(this)
    }

    // Callbacks
    override fun onResponse(call: Call<List<City>>, response: Response<List<City>>) {
        callback.callFinished()
        // Retrofit leaves the body null for non-2xx responses, so those report the HTTP status
        // message as a failure.
        response.body()?.let {
            callback.callSuccess(it)
        } ?: run {
            callback.callFailed(response.message())
        }
    }

    override fun onFailure(call: Call<List<City>>, throwable: Throwable) {
        callback.callFinished()
        // A throwable without a message reports its class name instead.
        callback.callFailed(throwable.message ?: throwable.toString())
    }
}
