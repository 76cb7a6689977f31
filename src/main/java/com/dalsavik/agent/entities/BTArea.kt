/*
 * Gson model keyed by uid and macAddress, with integer minor and major, a Double distance and a
 * Long detectionTimeSpan, each mapped under the same JSON name.
 */
package com.dalsavik.agent.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class BTArea(
    @SerializedName("uid") val uid: String,
    @SerializedName("macAddress") val macAddress: String,
    @SerializedName("minor") val minor: Int,
    @SerializedName("major") val major: Int,
    @SerializedName("distance") val distance: Double,
    @SerializedName("detectionTimeSpan") val detectionTimeSpan: Long
): Serializable
