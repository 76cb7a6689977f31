/*
 * Holds one sanction listed for a vehicle as Gson reads it from JSON: issue date, guard, plate,
 * district and area, type, status flags and a nested ticket, each under a key equal to its
 * property name.
 */
package com.dalsavik.agent.entities

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so a key absent from the JSON keeps it. That is null for most
 * fields but an empty TicketByVehicle for ticket, and each Boolean flag can be true, false or
 * null.
 */
data class SanctionByVehicle(

    @SerializedName("sanctionDate")
    var sanctionDate: String? = null,

    @SerializedName("guardName")
    var guardName: String? = null,

    @SerializedName("licensePlate")
    var licensePlate: String? = null,

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("code")
    var code: String? = null,

    @SerializedName("districtName")
    var districtName: String? = null,

    @SerializedName("areaCode")
    var areaCode: String? = null,

    @SerializedName("type")
    var type: String? = null,

    @SerializedName("typeDescription")
    var typeDescription: String? = null,

    @SerializedName("reasonAnnulled")
    var reasonAnnulled: String? = null,

    @SerializedName("isPaid")
    var isPaid: Boolean? = null,

    @SerializedName("isAnnulled")
    var isAnnulled: Boolean? = null,

    @SerializedName("isProcessed")
    var isProcessed: Boolean? = null,

    @SerializedName("isCancellable")
    var isCancellable: Boolean? = null,

    @SerializedName("ticket")
    var ticket: TicketByVehicle? = TicketByVehicle()
)
