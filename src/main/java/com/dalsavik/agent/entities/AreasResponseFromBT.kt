/*
 * Gson model of an area summary with coordinates, distance, display fields such as icon, color,
 * shortName and cityLogo, and a code. Unlike in AreaResponse, occupancy here is a single Int.
 * Every field is non-nullable, but Gson leaves a missing String key null.
 */
package com.dalsavik.agent.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AreasResponseFromBT(
    @SerializedName("areaId") val id: String,
    @SerializedName("address") val address: String,
    @SerializedName("occupancy") val occupancy: Int,
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("isEmpty") val isEmpty: Boolean,
    @SerializedName("inTime") val inTime: Boolean,
    @SerializedName("cityLogo") val cityLogo: String,
    @SerializedName("icon") val icon: String,
    @SerializedName("color") val color: String,
    @SerializedName("shortName") val shortName: String,
    @SerializedName("distance") val distance: Double,
    @SerializedName("code") val code: String
): Serializable
