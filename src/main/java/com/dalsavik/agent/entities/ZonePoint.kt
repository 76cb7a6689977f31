/*
 * A map position with an id and the parked vehicles listed there.
 */
package com.dalsavik.agent.entities

data class ZonePoint(
    val id: Int,
    val latitude: Double,
    val longitude: Double,
    val parkedVehicles: List<ParkedVehicle>
)
