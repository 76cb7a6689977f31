/*
 * Gson model of one area's detail: identity, address, images, demo flag and timetable, with its
 * occupancy and ticketsOfDay lists holding AreaOccupancy and AreaTicket. All three lists are
 * nullable, so an absent key stays null rather than empty.
 */
package com.dalsavik.agent.entities

import com.google.gson.annotations.SerializedName
import com.dalsavik.agent.ui.feature_detail_zone.TimeTable

import java.io.Serializable

class AreaResponse(
    @SerializedName("areaId") val id: String,
    @SerializedName("areaCode") val name: String,
    @SerializedName("address") val address: String,
    @SerializedName("today") val today: String,
    @SerializedName("photoUrl") val photo: String?,
    @SerializedName("cityLogo") val avatar: String?,
    @SerializedName("isDemo") val demo: Boolean,
    @SerializedName("occupancy") val occupancy: List<AreaOccupancy>?,
    @SerializedName("ticketsOfDay") val tickets: List<AreaTicket>?,
    @SerializedName("timeTable") val timeTable: List<TimeTable>?
): Serializable
