package com.dalsavik.agent.network.networkadapter

import java.io.IOException

/**
 * The outcome of a call: T is the success body, U the error body. Loading and NotExecuted are the
 * states before an outcome, set by the view models.
 */
sealed class NetworkResponse<out T : Any, out U : Any> {

    data class Success<T : Any>(val body: T) : NetworkResponse<T, Nothing>()

    /**
     * A non-2xx reply, with its body converted to the error type.
     */
    data class ApiError<U : Any>(val body: U, val code: Int) : NetworkResponse<Nothing, U>()

    /**
     * The server could not be reached, or the connection failed.
     */
    data class NetworkError(val error: IOException) : NetworkResponse<Nothing, Nothing>()

    /**
     * Anything else, such as a body that could not be read.
     */
    data class UnknownError(val error: Throwable?) : NetworkResponse<Nothing, Nothing>()

    object Loading : NetworkResponse<Nothing, Nothing>()

    object NotExecuted : NetworkResponse<Nothing, Nothing>()
}
