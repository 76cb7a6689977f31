/*
 * Process-wide singleton that forwards sanction calls to Rest.auth: create, detail, cancel, add
 * photo and preview. It keeps no state of its own, so getInstance only avoids building duplicates.
 */
package com.dalsavik.agent.repository

import com.dalsavik.agent.entities.CancelSanction
import com.dalsavik.agent.entities.CreateSanction
import com.dalsavik.agent.entities.CreateSanctionResponse
import com.dalsavik.agent.entities.PhotoSanctionResponse
import com.dalsavik.agent.entities.SanctionDetail
import com.dalsavik.agent.entities.SanctionPhoto
import com.dalsavik.agent.entities.SanctionPreview
import com.dalsavik.agent.network.Rest
import com.dalsavik.agent.network.networkadapter.NetworkResponse
import com.dalsavik.agent.network.old.ResponseBase

class RestRepository {

    companion object {
        @Volatile
        private var instance: RestRepository? = null

        fun getInstance(): RestRepository {

            return instance ?: synchronized(this) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                instance ?: RestRepository().also { instance = it }
            }
        }
    }

    /**
     * Each call goes straight to Rest.auth. Success bodies and ResponseBase error bodies
     * both come back in the NetworkResponse.
     */
    suspend fun createSanction(sanction: CreateSanction): NetworkResponse<CreateSanctionResponse, ResponseBase<*>> {
        return Rest.auth.addSanction(sanction)
    }

    suspend fun getSanctionDetail(id: String): NetworkResponse<SanctionDetail, ResponseBase<*>> {
        return Rest.auth.getSanctionDetail(id)
    }

    /**
     * A successful cancel carries no body, hence Unit.
     */
    suspend fun cancelSanction(cancel: CancelSanction): NetworkResponse<Unit, ResponseBase<*>> {
        return Rest.auth.cancelSanction(cancel)
    }

    suspend fun addPhotoToSanction(photo: SanctionPhoto) : NetworkResponse<PhotoSanctionResponse, ResponseBase<*>> {
        return Rest.auth.addPhotoToSanction(photo)
    }

    /**
     * Arguments reach getSanctionPreview in the same order: plate first, then area.
     */
    suspend fun previewSanction(licensePlate: String, areaId: String) : NetworkResponse<SanctionPreview, ResponseBase<*>> {
        return Rest.auth.getSanctionPreview(licensePlate, areaId)
    }

}
