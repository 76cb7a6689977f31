/*
 * Gson model of one occupancy entry that renames JSON keys, for example ticketId to id. Only photo
 * is nullable, though Gson can still leave a missing non-null field null.
 */
package com.dalsavik.agent.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AreaOccupancy(
    @SerializedName("ticketId") val id: String,
    @SerializedName("photo") val photo: String?,
    @SerializedName("licensePlate") val plate: String,
    @SerializedName("timeStart") val timeStart: Long,
    @SerializedName("timeParking") val timeParking: Long,
    @SerializedName("country") val country: String,
    @SerializedName("emission") val emissions: Int,
    @SerializedName("inTime") val inTime: Boolean
): Serializable
