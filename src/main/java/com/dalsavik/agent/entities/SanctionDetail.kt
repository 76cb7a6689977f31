/*
 * Holds one sanction record as Gson exchanges it with JSON, with each property bound to the key
 * named in its @field:SerializedName annotation. Renaming a Kotlin property keeps that mapping,
 * but editing an annotation string changes the JSON key. Because every constructor parameter has a
 * default, Kotlin also generates a no-argument constructor, so Gson can build an instance and keep
 * the defaults for keys absent from the input.
 */
package com.dalsavik.agent.entities

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Absent keys leave strings empty, numbers zero, flags false and both dates null, so an absent
 * value looks the same as an explicit empty or zero one. The data-class equality and hashCode
 * cover every one of these mutable properties.
 */
data class SanctionDetail(

	@field:SerializedName("address")
	var address: String = "",

	@field:SerializedName("areaCode")
	var areaCode: String = "",

	@field:SerializedName("areaType")
	var areaType: String = "",

	@field:SerializedName("article")
	var article: String = "",

	@field:SerializedName("cancellationCostSanction")
	var cancellationCostSanction: Double = 0.0,

	@field:SerializedName("cancellationDeadline")
	var cancellationDeadline: Date? = null,

	@field:SerializedName("cityName")
	var cityName: String = "",

	@field:SerializedName("code")
	var code: String = "",

	@field:SerializedName("costSanction")
	var costSanction: Double = 0.0,

	@field:SerializedName("currency")
	var currency: String = "",

	@field:SerializedName("deadlinePayHours")
	var deadlinePayHours: Int = 0,

	@field:SerializedName("description")
	var description: String = "",

	@field:SerializedName("districtName")
	var districtName: String = "",

	@field:SerializedName("guardName")
	var guardName: String = "",

	@field:SerializedName("id")
	var id: String = "",

	@field:SerializedName("isCancellable")
	var isCancellable: Boolean = false,

	@field:SerializedName("isPaid")
	var isPaid: Boolean = false,

	@field:SerializedName("licensePlate")
	var licensePlate: String = "",

	@field:SerializedName("photoNumber")
	var photoNumber: Int = 0,

	@field:SerializedName("printText")
	var printText: String = "",

	@field:SerializedName("sanctionDate")
	var sanctionDate: Date? = null,

	@field:SerializedName("sanctionTypeDescription")
	var sanctionTypeDescription: String = "",

	@field:SerializedName("sanctionTypeId")
	var sanctionTypeId: Int = 0,

	@field:SerializedName("sanctionTypeName")
	var sanctionTypeName: String = "",

	@field:SerializedName("section")
	var section: String = "",

	@field:SerializedName("urlFileLogo")
	var urlFileLogo: String = ""
)
