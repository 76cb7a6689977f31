/*
 * Describes one parking ticket as read from JSON with Gson. Each SerializedName maps a server key
 * to a property whose Kotlin name often differs, such as ticketId to id or licensePlate to plate.
 * Nullable properties mark values the model allows to be absent.
 */
package com.dalsavik.agent.ui.feature_detail_parking

import com.google.gson.annotations.SerializedName
import com.dalsavik.agent.ui.feature_detail_zone.TimeTable

/**
 * Usage, vehicle type, emission and sector arrive as plain integer codes, and the start, finish,
 * limit and maximum times arrive as Long values; their meaning and units are set by the server and
 * are not interpreted here.
 */
class DetailParking(
    @SerializedName("ticketId")
    val id: String,
    @SerializedName("brand")
    val brand: String,
    @SerializedName("model")
    val model: String,
    @SerializedName("pmr")
    val pmr: Boolean,
    @SerializedName("country")
    val country: String,
    @SerializedName("vehicleAuthorized")
    val authorized: Boolean,
    @SerializedName("authorizedGroupName")
    val authorizedName: String?,
    @SerializedName("usage")
    val usage: Int?,
    @SerializedName("vehicleType")
    val type: Int?,
    @SerializedName("emission")
    val emissions: Int?,
    @SerializedName("sectorType")
    val sector: Int?,
    @SerializedName("brandModel")
    val brandModel: String,
    @SerializedName("licensePlate")
    val plate: String,
    @SerializedName("address")
    val address: String,
    @SerializedName("timeTable")
    val timeTable: List<TimeTable>,
    @SerializedName("timeFinish")
    val timeFinish: Long?,
    @SerializedName("timeStart")
    val timeStart: Long,
    @SerializedName("timeLimit")
    val timeLimit: Long,
    @SerializedName("maxTime")
    val timeMax: Long,
    @SerializedName("cityName")
    val cityName: String,
    @SerializedName("areaCode")
    val areaCode: String,
    @SerializedName("areaTypeName")
    val areaType: String,
    @SerializedName("needsValidation")
    val needsValidation: Boolean? = false,
    @SerializedName("isValidated")
    val isValidated: Boolean? = false,
    @SerializedName("isSanctionated")
    val isSanctionated: Boolean? = false,
    @SerializedName("sanctionDate")
    val sanctionDate: String?
)
