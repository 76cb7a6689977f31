/*
 * Keeps settings in one private SharedPreferences file: the warning time as an Int and the chosen
 * printer as a Gson JSON string of BTDevice. Each call fetches the file again. Writes use apply(),
 * which updates memory at once and saves to disk in the background.
 */
package com.dalsavik.agent.configuration

import android.content.Context
import android.content.Context.MODE_PRIVATE

import com.google.gson.Gson
import com.dalsavik.agent.entities.BTDevice

class Preferences(val context: Context): ConfigurationManager {

    /**
     * All keys live in one private SharedPreferences file. The warning time uses the session's key
     * (TokenManager.saveMinutes, written at login), so Settings and the session share one index.
     */
    private val DATA_WARNING = "minutes"
    private val PREFERENCES = "dalsavik.agent.data"
    private val PRINTER = "PRINTER"

    override fun timeToWarn(): Int {
        // Returns 0 when no warning time has been stored.
        return context
            .getSharedPreferences(PREFERENCES, MODE_PRIVATE)
            .getInt(DATA_WARNING, 0)
    }

    override fun timeToWarn(minutes: Int) {
        val sharedPreferences = context.getSharedPreferences(PREFERENCES, MODE_PRIVATE)
        sharedPreferences.edit().putInt(DATA_WARNING, minutes).apply()
    }

    fun savePrinter(bt: BTDevice) {
        val sharedPreferences = context.getSharedPreferences(PREFERENCES, MODE_PRIVATE)
        // Replaces any earlier printer, since a single key holds it.
        sharedPreferences.edit().putString(PRINTER, Gson().toJson(bt)).apply()
    }

    val printer: BTDevice? get() {
        val sharedPreferences = context.getSharedPreferences(PREFERENCES, MODE_PRIVATE)
        val json = sharedPreferences.getString(PRINTER, null)
        // Null when no printer was saved, or after deletePrinter removed the key.
        return if (json == null) null
        else Gson().fromJson(json, BTDevice::class.java)
    }

    fun deletePrinter() {
        val sharedPreferences = context.getSharedPreferences(PREFERENCES, MODE_PRIVATE)
        sharedPreferences.edit().remove(PRINTER).apply()
    }
}
