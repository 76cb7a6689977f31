/*
 * Plain value pairing a vehicle id with a count of minutes.
 */
package com.dalsavik.agent.entities

data class ParkedVehicle(val id:Int, val minutes:Int)
