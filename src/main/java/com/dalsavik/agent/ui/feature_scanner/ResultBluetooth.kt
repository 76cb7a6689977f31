/*
 * Holds one Bluetooth scan result and lets results be sorted by signal strength.
 */
package com.dalsavik.agent.ui.feature_scanner

data class ResultBluetooth(val name: String, val address: String, val rssi:Int) : Comparable<ResultBluetooth> {
    // Orders by descending signal strength
    override fun compareTo(other: ResultBluetooth): Int {
        // For rssi -40 against -70 this gives -70 - (-40) = -30, so the -40 result sorts first.
        return other.rssi-rssi
    }
}
