/*
 * Gson model of the zone details reply, requested by DetailZone and shown by DetailZoneScreen;
 * only photo and icon are declared nullable.
 */
package com.dalsavik.agent.ui.feature_detail_zone

import com.google.gson.annotations.SerializedName

/**
 * Three JSON keys map to differently named properties: maxTime to timeLimit, photoUrl to photo,
 * and urlIcon to icon.
 */
class DetailZoneResponse(
    @SerializedName("timeTable") val timeTable: List<TimeTable>,
    @SerializedName("maxTime") val timeLimit: Long,
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("photoUrl") val photo: String?,
    @SerializedName("nameBLE") val nameBLE: String,
    @SerializedName("name") val name: String,
    @SerializedName("macAddress") val macAddress: String,
    @SerializedName("uuid") val uuid: String,
    @SerializedName("areaCode") val areaCode: String,
    @SerializedName("address") val address: String,
    @SerializedName("urlIcon") val icon: String?
)
