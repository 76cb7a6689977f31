/*
 * Serializable image record with two URLs, nullable upload flags that default to null, and
 * fromNew.
 */
package com.dalsavik.agent.entities

import java.io.Serializable

data class ApiImage(
    var urlImage: String = "",
    var urlImageGallery: String = "",
    var isUploaded: Boolean? = null,
    var isUploading: Boolean? = null,
    var fromNew: Boolean = false
) : Serializable
