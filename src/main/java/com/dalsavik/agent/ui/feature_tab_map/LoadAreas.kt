package com.dalsavik.agent.ui.feature_tab_map

import com.dalsavik.agent.network.RestInterface
import com.dalsavik.agent.network.old.ApiProvider
import com.dalsavik.agent.session.SessionManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoadAreas(val session: SessionManager,
                val callback: Action.OnAreasLoadedListener
) : Action, Callback<List<MapPoint>> {

    private var call: Call<List<MapPoint>>? = null


    override fun loadAreasInPosition(lat: Double, lng: Double) {
        // Only the latest position request is kept running
        call?.cancel()
        callback.callStarted()
        call = ApiProvider.get(session).retrofit.create<RestInterface>(RestInterface::class.java).getAreasList(lat, lng)
        call?.enqueue(this)
    }

    /**
     * Retrofit gives a null body for any non-2xx reply, so those replies are reported through
     * callFailed with the HTTP status message.
     */
    override fun onResponse(call: Call<List<MapPoint>>, response: Response<List<MapPoint>>) {
        callback.callFinished()
        response.body()?.let {
            callback.callSuccess(it)
        } ?: callback.callFailed(response.message())
    }

    /**
     * A throwable without a message ends the call with callFinished alone. A call cancelled for a
     * newer position reports nothing: the newer one is still loading.
     */
    override fun onFailure(call: Call<List<MapPoint>>, throwable: Throwable) {
        if (call.isCanceled) return
        callback.callFinished()
        throwable.message?.let { callback.callFailed(it) }
    }

}
