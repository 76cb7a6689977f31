/*
 * Requests the areas matching a list of beacons and reports the outcome to the listener.
 * loadAreasFor calls callStarted and enqueues the request with this object as the Retrofit
 * callback; each outcome calls callFinished first, then areasBTLoaded or callFailed.
 */
package com.dalsavik.agent.ui.feature_tab_zones

import com.dalsavik.agent.entities.AreasResponseFromBT
import com.dalsavik.agent.entities.BTArea
import com.dalsavik.agent.network.RestInterface
import com.dalsavik.agent.network.old.ApiProvider
import com.dalsavik.agent.session.SessionManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoadBTAreas(val session: SessionManager,
                  val callback: Action.OnAreasBTLoadedListener
) : Action, Callback<List<AreasResponseFromBT>> {


    /**
     * No earlier call is kept or cancelled, so overlapping requests each report their own result.
     */
    override fun loadAreasFor(listBeacons: List<BTArea>) {

        callback.callStarted()
        ApiProvider.get(session).retrofit.create<RestInterface>(RestInterface::class.java)
            .getAreasByBeacons(listBeacons).enqueue(this)

    }

    override fun onResponse(call: Call<List<AreasResponseFromBT>>, response: Response<List<AreasResponseFromBT>>) {
        callback.callFinished()
        // A null body, as Retrofit gives for an error status, reports the HTTP status message as
        // the failure.
        response.body()?.let {
            callback.areasBTLoaded(it)
        } ?: callback.callFailed(response.message())
    }

    override fun onFailure(call: Call<List<AreasResponseFromBT>>, throwable: Throwable) {
        callback.callFinished()
        // Falls back to toString when the throwable has no message, so callFailed always runs.
        callback.callFailed(throwable.message ?: throwable.toString())
    }

}
