/*
 * Gson model of a ticket of the day. Gson skips the Kotlin constructor, so the false default for
 * isSanctionated applies only when the object is built in code.
 */
package com.dalsavik.agent.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AreaTicket(
    @SerializedName("ticketId") val id: String,
    @SerializedName("licensePlate") val plate: String,
    @SerializedName("timeFinish") val timeFinished: Long,
    @SerializedName("isClosedManually") val closedManually: Boolean,
    @SerializedName("isSanctionated") val isSanctionated: Boolean? = false,
    @SerializedName("sanctionDate") val sanctionDate: String?,
): Serializable
