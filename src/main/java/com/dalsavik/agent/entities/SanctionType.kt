/*
 * Gson maps a sanction type here: an integer id, a name, a description, and five more strings
 * under the keys es, en, cat, fr and de.
 */
package com.dalsavik.agent.entities

import com.google.gson.annotations.SerializedName

/**
 * These properties are non-null Kotlin types with no defaults, but Gson can still leave one null
 * when its key is missing.
 */
data class SanctionType(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("description")
    val description: String,

    @SerializedName("es")
    val es: String,

    @SerializedName("en")
    val en: String,

    @SerializedName("cat")
    val cat: String,

    @SerializedName("fr")
    val fr: String,

    @SerializedName("de")
    val de : String
)
