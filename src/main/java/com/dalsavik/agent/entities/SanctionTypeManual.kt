/*
 * Gson maps one sanction type here, holding a string id and cityId, integer sanction and
 * cancellation costs, an isCancellable flag, and strings for article, section, subSection, name,
 * description and conductNumber.
 */
package com.dalsavik.agent.entities

import com.google.gson.annotations.SerializedName

/**
 * Unlike SanctionType, the id here is a String, and no field has a default value.
 */
data class SanctionTypeManual (
        @SerializedName("id")
        val id: String,

        @SerializedName("cityId")
        val cityId: String,

        @SerializedName("costSanction")
        val costSanction: Int,

        @SerializedName("cancellationCostSanction")
        val cancellationCostSanction: Int,

        @SerializedName("isCancellable")
        val isCancellable: Boolean,

        @SerializedName("article")
        val article: String,

        @SerializedName("section")
        val section: String,

        @SerializedName("subSection")
        val subSection: String,

        @SerializedName("name")
        val name: String,

        @SerializedName("description")
        val description: String,

        @SerializedName("conductNumber")
        val conductNumber: String
)
