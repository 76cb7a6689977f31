/*
 * Gson model of a parked vehicle, its parking area and the state of its ticket.
 */
package com.dalsavik.agent.entities

import com.google.gson.annotations.SerializedName

/**
 * Only photo is declared nullable; id, plate, brand and areaName are filled from the JSON keys
 * ticketId, licensePlate, brandModel and areaCode.
 */
class VehicleParked(

    @SerializedName("ticketId")
    val id: String,

    @SerializedName("photo")
    val photo: String?,

    @SerializedName("licensePlate")
    val plate: String,

    @SerializedName("isTicketClosed")
    val isTicketClosed: Boolean,

    @SerializedName("brandModel")
    val brand: String,

    @SerializedName("areaCode")
    val areaName: String,

    @SerializedName("areaAddress")
    val areaAddress: String,

    @SerializedName("inTime")
    val inTime: Boolean,

    @SerializedName("timeParking")
    val timeParking: Long
)
