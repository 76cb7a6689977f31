/*
 * Common ViewModel state: each instance has its own error and status LiveData, while the response
 * and retry function live in the companion, so every subclass instance reads and writes the same
 * two values.
 */
package com.dalsavik.agent.commons

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dalsavik.agent.network.networkadapter.NetworkResponse

import kotlin.reflect.KFunction

abstract class BaseViewModel : ViewModel() {

    companion object {
        /**
         * This single LiveData is shared across instances, so a value posted by one view model
         * reaches observers of any other.
         */
        val response: MutableLiveData<NetworkResponse<Any, Any>> = MutableLiveData(NetworkResponse.NotExecuted)
        var retryUnit: KFunction<Unit>? = null
    }

    val error = MutableLiveData<Error>()
    val status: MutableLiveData<REST_CUD> = MutableLiveData(REST_CUD.NONE)

    val response: MutableLiveData<NetworkResponse<Any, Any>> get() = BaseViewModel.response

    val retryUnit get() = BaseViewModel.retryUnit

    fun setRetryUnit(retry: KFunction<Unit>) {
        BaseViewModel.retryUnit = retry
    }

    enum class REST_CUD {
        NONE, SUCCESS, FAIL
    }
}
