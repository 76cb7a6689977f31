/*
 * Maps three known error codes to localized strings from resources and returns any other value
 * unchanged as the display text.
 */
package com.dalsavik.agent.commons

import android.content.Context

import com.dalsavik.agent.R

class ErrorProvider(val context: Context): ErrorManager {

    override fun getText(value: String) = when (value) {
        "InvalidToken" -> context.getString(R.string.error_token)
        "BadCredentials" -> context.getString(R.string.error_credentials)
        "VehicleNotFound" -> context.getString(R.string.error_vehicle_not_found)
        else -> value
    }
}
