/*
 * SessionManager backed by the SharedPreferences file named Constants.DATA, opened in private mode
 * on every call. Simple values sit under fixed keys, and GuardAdditionalInfo is stored as Gson
 * JSON under the key city. Writes use apply, which returns before the disk write, except in
 * saveAdditionalLoginInfo.
 */
package com.dalsavik.agent.session

import android.content.Context
import com.google.gson.Gson
import com.dalsavik.agent.Constants
import com.dalsavik.agent.ui.feature_login.GuardAdditionalInfo
import java.util.HashSet

class TokenManager(
    val context: Context
) : SessionManager {


    override fun uuids(values: List<String>) {
        // Values are stored as a set, so duplicates collapse and order is lost: [a, b, a] reads
        // back as two items in unspecified order.
        val set : MutableSet<String> = HashSet(values)
        context.getSharedPreferences(Constants.DATA, Context.MODE_PRIVATE).edit().putStringSet("uuids", set).apply()
    }
    override fun uuids(): List<String> {
        val stringSet = context.getSharedPreferences(Constants.DATA, Context.MODE_PRIVATE)
            .getStringSet("uuids", HashSet())
        // Copying into a new list keeps callers from holding the set that SharedPreferences
        // returned, which must not be modified.
        return ArrayList(stringSet)
    }
    override fun saveMinutes(value: Int) {
        context.getSharedPreferences(Constants.DATA, Context.MODE_PRIVATE).edit().putInt("minutes", value).apply()
    }
    override fun getMinutes(): Int {
        return context.getSharedPreferences(Constants.DATA, Context.MODE_PRIVATE)
            .getInt("minutes", 0)
    }
    override fun saveToken(value: String) {
        context.getSharedPreferences(Constants.DATA, Context.MODE_PRIVATE).edit().putString("token", value).apply()
    }
    override fun saveEmail(value: String) {
        context.getSharedPreferences(Constants.DATA, Context.MODE_PRIVATE).edit().putString("email", value).apply()
    }
    override fun saveAdditionalLoginInfo(value: GuardAdditionalInfo) {
        context.getSharedPreferences(Constants.DATA, Context.MODE_PRIVATE).also {
            // commit writes synchronously, so the JSON is on disk when this returns.
            it.edit().putString("city", Gson().toJson(value)).commit()
        }
    }

    override fun saveName(value: String) {
        context.getSharedPreferences(Constants.DATA, Context.MODE_PRIVATE).edit().putString("name", value).apply()
    }
    override fun getToken(): String? {
        return context.getSharedPreferences(Constants.DATA, Context.MODE_PRIVATE).getString("token", null)
    }
    override fun getEmail(): String? {
        return context.getSharedPreferences(Constants.DATA, Context.MODE_PRIVATE).getString("email", null)
    }
    override fun getAdditionalLoginInfo(): GuardAdditionalInfo? {
        return context.getSharedPreferences(Constants.DATA, Context.MODE_PRIVATE).let {
            // If nothing is stored, the default empty string makes Gson.fromJson return null.
            Gson().fromJson(it.getString("city", "").toString(), GuardAdditionalInfo::class.java)
        }
    }
    override fun getName(): String? {
        return context.getSharedPreferences(Constants.DATA, Context.MODE_PRIVATE).getString("name", null)
    }

    override fun clear() {
        // Removes five keys, each through its own editor; uuids is kept.
        with(context.getSharedPreferences(Constants.DATA, Context.MODE_PRIVATE)) {
            edit().remove("token").apply()
            edit().remove("email").apply()
            edit().remove("name").apply()
            edit().remove("city").apply()
            edit().remove("minutes").apply()
        }
    }
}
