/*
 * Holds app-wide fixed values: the Room database name, two Long delays, a folder name and picture
 * limit, string keys, help-desk settings and runtime-permission arrays. The permission arrays are
 * split into sets named for Android 10 and up versus earlier versions, and for sanction
 * registration. server() rewrites the scheme and host of a URL when the agent.server system
 * property is set.
 */
package com.dalsavik.agent

import android.Manifest

object Constants {
    const val DDBB_NAME = "DDBB_PKN"
    const val TIMEOUT_SPLASH : Long = 2000
    const val DELAY_RESULT : Long = 5000
    const val FOLDER_NAME = "DalsavikAgents"
    const val MAX_PICTURES = 3
    const val MAX_RANDOM = 10000000
    const val FRAGMENT_TYPE = "FRAGMENT_TYPE"
    const val KEY_AREA = "key_area"
    const val TYPE_CLASS_ENUM = "type_class_enum"
    const val AREA_ID = "AREA_ID"
    const val AREA_CODE = "AREA_CODE"
    const val SANCTION_ID = "SANCTION_ID"
    const val IS_CURRENT_SANCTION = "IS_CURRENT_SANCTION"
    const val AREA_BT = "AREA_BT"
    const val NUM_LIC_PLATE = "NUM_LIC_PLATE"
    const val SANCTION_CANCELED = "SANCTION_CANCELED"
    const val NUM_PICTURES = "NUM_PICTURES"
    const val URL_ZENDESK = "https://helpdesk.example/api/v2/"
    const val ID_HOW_IT_WORKS = 115000232633
    const val ID_QUESTIONS = 115000232633

    const val DATA = "dalsavik.agent.data"
    const val KEY_EMAIL = "key_email"
    const val KEY_LOCATION = "KEY_LOCATION"
    const val KEY_CAMERA_POSITION = "KEY_CAMERA_POSITION"
    const val KEY_FOR_NAME = "name"
    const val KEY_FOR_EMAIL = "email"
    /**
     * Run-time setting: the system property agent.server (e.g. http://127.0.0.1:8080) takes the place
     * of the scheme and host of every backend and helpdesk URL; without it the URLs stay as written.
     */
    @JvmStatic
    fun server(url: String): String =
        System.getProperty("agent.server")?.let { url.replaceFirst(Regex("^https?://[^/]+"), it) } ?: url

    /**
     * The val fixes only the array reference, so any caller can still change its elements, and
     * every user shares that same array.
     */
    val PERMISSIONS_10_AND_UP = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * The sanction-registration sets leave out CAMERA, and each pre-10 set differs from its
     * 10-and-up counterpart only by adding READ_EXTERNAL_STORAGE.
     */
    val PERMISSIONS_10_AND_UP_REGISTER_SANCTION = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    val PERMISSIONS_BEFORE_10_REGISTER_SANCTION = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_FINE_LOCATION)

    val PERMISSIONS_BEFORE_10 = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * BLUETOOTH_SCAN is a runtime permission only on Android 12 (API 31) and later.
     */
    val PERMISSIONS_BLUETOOTH: Array<String> = arrayOf(
        Manifest.permission.BLUETOOTH_SCAN)
}
