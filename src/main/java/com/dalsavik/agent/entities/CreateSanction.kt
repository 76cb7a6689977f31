/*
 * Describes the body for creating a sanction as Gson maps it to JSON: an area, notes, optional
 * vehicle ids, a license plate and photos, each under a key equal to its property name.
 */
package com.dalsavik.agent.entities

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. The four ids
 * stay null until set, and photos can be filled after construction.
 */
data class CreateSanction(

    @SerializedName("areaId")
    var areaId: String = "",

    @SerializedName("notes")
    var notes: String = "",

    @SerializedName("idBrand")
    var idBrand: Int? = null,

    @SerializedName("idBrandModel")
    var idBrandModel: Int? = null,

    @SerializedName("idColor")
    var idColor: Int? = null,

    @SerializedName("idType")
    var idType: Int? = null,

    @SerializedName("licensePlate")
    var licensePlate: String = "",

    @SerializedName("photos")
    var photos: ArrayList<String> = ArrayList()
)
