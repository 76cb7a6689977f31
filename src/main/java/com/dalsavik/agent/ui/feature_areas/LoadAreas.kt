package com.dalsavik.agent.ui.feature_areas

import com.dalsavik.agent.network.RestInterface
import com.dalsavik.agent.network.old.ApiProvider
import com.dalsavik.agent.session.SessionManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoadAreas(

    val session: SessionManager,
    val callback: Action.OnAreasFetchedListener

) : Action, Callback<List<CityArea>>{


    override fun areasById(cityId: String) {

        callback.callStarted()

        // A new RestInterface is built from ApiProvider for every request.
        val api = ApiProvider.get(session).retrofit.create(RestInterface::class.java)

        api.getByCityFromId(cityId).enqueue(this)

    }


    override fun areasByLoc(cityId: String, lat: String, lon: String) {

        callback.callStarted()

        val api = ApiProvider.get(session).retrofit.create(RestInterface::class.java)

        api.getByCityFromLoc(cityId, lat, lon).enqueue(this)

    }


    override fun onResponse(call: Call<List<CityArea>>, response: Response<List<CityArea>>) {
        
        // Runs before the result is handled, so the progress bar is gone when callSuccess or
        // callFailed runs.
        callback.callFinished()

        // A response without a body, such as an error status, is reported as a failure with the
        // HTTP status message.
        response.body()?.let { callback.callSuccess(it) } ?: callback.callFailed(response.message())
        
    }


    override fun onFailure(call: Call<List<CityArea>>, throwable: Throwable) {

        callback.callFinished()

        // A throwable with a null message reports its class name instead.
        callback.callFailed(throwable.message ?: throwable.toString())

    }


}
