package com.dalsavik.agent.ui.feature_parking

/**
 * Coordinates stay null until set. The other fields default to empty, false or zero.
 */
class AreaUI {
    var id: String = ""
    var name: String = ""
    var address: String = ""
    var latitude: Double? = null
    var longitude: Double? = null
    var isEmpty: Boolean = false
    var inTime: Boolean = false
    var occupany: Long = 0L
}
