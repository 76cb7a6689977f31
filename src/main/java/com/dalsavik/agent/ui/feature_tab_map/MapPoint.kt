/*
 * Mutable map point whose coordinates stay null until set; the other fields default to empty,
 * false or zero.
 */
package com.dalsavik.agent.ui.feature_tab_map

class MapPoint {
    var id: String = ""
    var name: String = ""
    var address: String = ""
    var latitude: Double? = null
    var longitude: Double? = null
    var isEmpty: Boolean = false
    var inTime: Boolean = false
    var occupany: Long = 0L
}
