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
                instance ?: RestRepository().also { instance = it }
            }
        }
    }

    /**
     * Each call goes straight to Rest.Companion.auth. Success bodies and ResponseBase error bodies
     * both come back in the NetworkResponse.
     */
    suspend fun createSanction(s: CreateSanction): NetworkResponse<CreateSanctionResponse, ResponseBase<*>> {
        return Rest.Companion.auth.addSanction(s)
    }

    suspend fun getSanctionDetail(s: String): NetworkResponse<SanctionDetail, ResponseBase<*>> {
        return Rest.Companion.auth.getSanctionDetail(s)
    }

    suspend fun cancelSanction(c: CancelSanction): NetworkResponse<Unit, ResponseBase<*>> {
        return Rest.Companion.auth.cancelSanction(c)
    }

    suspend fun addPhotoToSanction(c: SanctionPhoto) : NetworkResponse<PhotoSanctionResponse, ResponseBase<*>> {
        return Rest.Companion.auth.addPhotoToSanction(c,)
    }

    suspend fun previewSanction(licensePlate: String, areaId: String) : NetworkResponse<SanctionPreview, ResponseBase<*>> {
        return Rest.Companion.auth.getSanctionPreview(licensePlate, areaId)
    }

}
