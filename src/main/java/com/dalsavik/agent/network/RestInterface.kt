/*
 * Retrofit declaration of the backend's HTTP endpoints, grouped into account, cities and areas,
 * tickets and vehicles, sanctions and helpdesk. Retrofit builds the implementation from the
 * annotations. Each path resolves against the base URL, @Path values fill the braces, @Query
 * values are appended, and @Body objects are serialized by the client's converter. Methods
 * returning Call run only when the caller executes or enqueues them. Suspend methods run inside a
 * coroutine and return a NetworkResponse whose error type is ResponseBase.
 */
package com.dalsavik.agent.network

import com.dalsavik.agent.entities.AreaResponse
import com.dalsavik.agent.entities.AreasResponseFromBT
import com.dalsavik.agent.entities.BTArea
import com.dalsavik.agent.entities.CancelSanction
import com.dalsavik.agent.entities.City
import com.dalsavik.agent.entities.CreateSanction
import com.dalsavik.agent.entities.CreateSanctionResponse
import com.dalsavik.agent.entities.PhotoSanctionResponse
import com.dalsavik.agent.entities.SanctionByVehicle
import com.dalsavik.agent.entities.SanctionDetail
import com.dalsavik.agent.entities.SanctionPhoto
import com.dalsavik.agent.entities.SanctionPreview
import com.dalsavik.agent.entities.TicketByVehicle
import com.dalsavik.agent.entities.VehicleParked
import com.dalsavik.agent.network.networkadapter.NetworkResponse
import com.dalsavik.agent.network.old.ResponseBase
import com.dalsavik.agent.ui.feature_areas.CityArea
import com.dalsavik.agent.ui.feature_change_password.ChangePasswordRequest
import com.dalsavik.agent.ui.feature_check.Version
import com.dalsavik.agent.ui.feature_configuration.ConfigurationRequest
import com.dalsavik.agent.ui.feature_detail_parking.DetailParking
import com.dalsavik.agent.ui.feature_detail_zone.DetailZoneResponse
import com.dalsavik.agent.ui.feature_inform.Sanction
import com.dalsavik.agent.ui.feature_login.LoginRequest
import com.dalsavik.agent.ui.feature_login.LoginResponse
import com.dalsavik.agent.ui.feature_start.Uuids
import com.dalsavik.agent.ui.feature_support.SupportData
import com.dalsavik.agent.ui.feature_tab_fines.ReportedVehicle
import com.dalsavik.agent.ui.feature_tab_map.MapPoint
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The backend's endpoints. The Call methods are made through ApiManager or ApiProvider, whose
 * converter unwraps the {"error", "data"} envelope; the suspend methods are made through Rest and
 * read bare bodies. createTicket goes to the helpdesk.
 */
interface RestInterface {

    // Account
    @POST("login")
    fun login(@Body request: LoginRequest): Call<LoginResponse>

    /**
     * FormUrlEncoded sends email as a URL-encoded form field, email=..., instead of a JSON body.
     */
    @FormUrlEncoded
    @POST("password/reset")
    fun resetPassword(@Field("email") email: String): Call<Boolean>

    @POST("password/change")
    fun changePassword(@Body request: ChangePasswordRequest): Call<Boolean>

    @POST("preferences")
    fun updatePreferences(@Body request: ConfigurationRequest): Call<Boolean>

    /**
     * The version string is sent as the version query parameter, ?version=.
     */
    @GET("version")
    fun versionControl(@Query("version") version: String): Call<Version>

    @GET("beacons")
    fun beacons(): Call<Uuids>

    // Cities and areas
    @GET("cities")
    fun getCitiesAdmin(): Call<List<City>>

    @GET("cities/{cityId}/areas")
    fun getByCityFromId(@Path("cityId") cityId: String): Call<List<CityArea>>

    /**
     * lat and lon are Strings here, while getAreasList takes Doubles under lat and lng, so callers
     * must format coordinates themselves.
     */
    @GET("cities/{cityId}/areas/nearby")
    fun getByCityFromLoc(
        @Path("cityId") cityId: String,
        @Query("lat") lat: String,
        @Query("lon") lon: String
    ): Call<List<CityArea>>

    @GET("areas")
    fun getAreasList(@Query("lat") lat: Double, @Query("lng") lng: Double): Call<List<MapPoint>>

    @GET("areas/{id}")
    fun areaWithId(@Path("id") id: String): Call<AreaResponse>

    @GET("areas/{id}/info")
    fun areaInfo(@Path("id") id: String): Call<DetailZoneResponse>

    @GET("areas/code/{code}")
    fun areaWithCode(@Path("code") code: String): Call<AreaResponse>

    @GET("areas/beacon/{uuid}/{major}/{minor}")
    fun areaWithUUID(
        @Path("uuid") uuid: String,
        @Path("minor") minor: String,
        @Path("major") major: String
    ): Call<AreaResponse>

    @POST("areas/beacons")
    fun getAreasByBeacons(@Body beacons: @JvmSuppressWildcards List<BTArea>): Call<List<AreasResponseFromBT>>

    // Tickets and vehicles
    @GET("tickets/{id}")
    fun ticket(@Path("id") id: String): Call<DetailParking>

    /**
     * Path values are URL-encoded by default, so a plate containing spaces is escaped within its
     * segment.
     */
    @GET("vehicles/{plate}")
    fun vehicleWith(@Path("plate") plate: String): Call<VehicleParked>

    @GET("vehicles/{plate}/tickets")
    fun getTicketByVehicle(@Path("plate") plate: String): Call<List<TicketByVehicle>>

    @GET("vehicles/{plate}/sanctions")
    fun getSanctionByVehicle(@Path("plate") plate: String): Call<List<SanctionByVehicle>>

    // Sanctions
    @GET("sanctions")
    fun getReportedVehicles(): Call<MutableList<ReportedVehicle>>

    @POST("sanctions/inform")
    fun sanction(@Body sanction: Sanction): Call<Boolean?>

    /**
     * Sent through Rest's Gson with serializeNulls, so unset idBrand, idBrandModel, idColor and
     * idType appear in the JSON as null.
     */
    @POST("sanctions")
    suspend fun addSanction(@Body sanction: CreateSanction): NetworkResponse<CreateSanctionResponse, ResponseBase<*>>

    @GET("sanctions/{id}")
    suspend fun getSanctionDetail(@Path("id") id: String): NetworkResponse<SanctionDetail, ResponseBase<*>>

    /**
     * The success type is Unit, so no body is read on success; only the outcome matters.
     */
    @POST("sanctions/cancel")
    suspend fun cancelSanction(@Body cancel: CancelSanction): NetworkResponse<Unit, ResponseBase<*>>

    @POST("sanctions/photos")
    suspend fun addPhotoToSanction(@Body photo: SanctionPhoto): NetworkResponse<PhotoSanctionResponse, ResponseBase<*>>

    /**
     * The plate fills the path and areaId the query, for example
     * vehicles/ABC123/sanctions/preview?areaId=7.
     */
    @GET("vehicles/{plate}/sanctions/preview")
    suspend fun getSanctionPreview(
        @Path("plate") licensePlate: String,
        @Query("areaId") areaId: String
    ): NetworkResponse<SanctionPreview, ResponseBase<*>>

    // Helpdesk
    @POST("tickets.json")
    fun createTicket(@Body data: SupportData): Call<Void>
}
