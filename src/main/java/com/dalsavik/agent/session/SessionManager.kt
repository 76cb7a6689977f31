/*
 * Contract for persisting login session values. uuids is overloaded: with a list it stores, and
 * without arguments it reads back. clear is what ResponseUnauthorizedInterceptor calls on a 401.
 */
package com.dalsavik.agent.session

import com.dalsavik.agent.ui.feature_login.GuardAdditionalInfo

interface SessionManager {
    fun uuids(values: List<String>)
    fun uuids(): List<String>
    fun saveMinutes(value: Int)
    fun getMinutes(): Int
    fun saveToken(value: String)
    fun saveEmail(value: String)
    fun saveAdditionalLoginInfo(value: GuardAdditionalInfo)
    fun saveName(value: String)
    fun getToken(): String?
    fun getEmail(): String?
    fun getAdditionalLoginInfo(): GuardAdditionalInfo?
    fun getName(): String?
    fun clear()
}
