/*
 * Mutable holder of five preview strings, each empty by default, with no Gson annotations.
 */
package com.dalsavik.agent.entities

data class SanctionPreviewViewModel (
    var sanctionType: String="",
    var licensePlate: String="",
    var areaType: String="",
    var areaCode: String="",
    var address: String=""
)
