package com.dalsavik.agent.ui.feature_start

import com.google.gson.annotations.SerializedName

/**
 * Class holding the beacons array.
 */
data class Uuids(@SerializedName("uuids") val uuids: List<String>)
