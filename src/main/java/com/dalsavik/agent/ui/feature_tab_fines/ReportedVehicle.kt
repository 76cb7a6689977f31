/*
 * Gson-mapped row of the reported-vehicles response, with each field bound to the JSON key named
 * in its annotation.
 */
package com.dalsavik.agent.ui.feature_tab_fines

import com.google.gson.annotations.SerializedName

/**
 * FinesAdapter formats date as epoch milliseconds and shows photosNumber as text unchanged.
 */
data class ReportedVehicle(
    @SerializedName("licensePlate")
    val plate: String,
    @SerializedName("sanctionDate")
    val date: Long,
    @SerializedName("areaCode")
    val area: String,
    @SerializedName("hasTicket")
    val hasTicket: Boolean,
    @SerializedName("sanctionId")
    val sanctionId: String,
    @SerializedName("isAnnulled")
    val isAnnulled: Boolean,
    @SerializedName("isPaid")
    val isPaid: Boolean,
    @SerializedName("sanctionType")
    val sanctionType: String,
    @SerializedName("photosNumber")
    val photosNumber: String
)
