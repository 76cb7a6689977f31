/*
 * Gson model of a parking ticket: area code and district, licence plate, start and finish times as
 * strings, duration and maxTime as Long values, and a sanction date.
 */
package com.dalsavik.agent.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable with a null default, so Kotlin generates a no-argument constructor;
 * Serializable allows instances to go through Java serialization.
 */
class TicketByVehicle(
    @SerializedName("ticketId")
    var ticketId: String? = null,
    @SerializedName("areaCode")
    var areaCode: String? = null,
    @SerializedName("districtName")
    var districtName: String? = null,
    @SerializedName("licensePlate")
    var licensePlate: String? = null,
    @SerializedName("timeStart")
    var timeStart: String? = null,
    @SerializedName("timeFinish")
    var timeFinish: String? = null,
    @SerializedName("duration")
    var duration: Long? = null,
    @SerializedName("maxTime")
    var maxTime: Long? = null,
    @SerializedName("sanctionDate")
    var sanctionDate: String? = null) : Serializable
