/*
 * Adapts Retrofit service methods declared as Call<NetworkResponse<S, E>> so that every reply or
 * failure arrives as a NetworkResponse value. The factory checks the return type, reads S and E
 * from it, and finds a response-body converter for E. The adapter tells Retrofit to convert bodies
 * to S, then wraps each Call in NetworkResponseCall. That call runs the delegate, maps its
 * response or throwable through the two toNetworkResponse overloads, and hands back
 * Response.success from both enqueue and execute. Its other Call methods pass straight to the
 * delegate.
 */
package com.dalsavik.agent.network.networkadapter

import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Serves methods that return NetworkResponse, suspend functions included (Retrofit hands those
 * over as Call<NetworkResponse<T, U>>). Every outcome comes back as a NetworkResponse; nothing is
 * thrown.
 */
class NetworkResponseAdapterFactory : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the other adapter factories; a raw Call without type
        // arguments is passed over too, since S and E cannot be read from it.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) {
            return null
        }
        // For Call<NetworkResponse<User, ApiErr>> this yields NetworkResponse<User, ApiErr>, and
        // indexes 0 and 1 below then give User and ApiErr.
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != NetworkResponse::class.java || responseType !is ParameterizedType) {
            return null
        }
        val successType = getParameterUpperBound(0, responseType)
        val errorType = getParameterUpperBound(1, responseType)
        // A null skipPast makes Retrofit search the registered converter factories from the first
        // for one that reads the error type.
        val errorConverter = retrofit.nextResponseBodyConverter<Any>(null, errorType, annotations)
        // Any is used because S and E are known only at run time; successType carries the real
        // type to Retrofit.
        return NetworkResponseAdapter<Any, Any>(successType, errorConverter)
    }
}

private class NetworkResponseAdapter<S : Any, E : Any>(
    private val successType: Type,
    private val errorConverter: Converter<ResponseBody, E>
) : CallAdapter<S, Call<NetworkResponse<S, E>>> {

    /**
     * Retrofit converts a successful body to this type, so the Call<S> passed to adapt matches it.
     */
    override fun responseType(): Type = successType

    override fun adapt(call: Call<S>): Call<NetworkResponse<S, E>> =
        NetworkResponseCall(call, successType, errorConverter)
}

private class NetworkResponseCall<S : Any, E : Any>(
    private val delegate: Call<S>,
    private val successType: Type,
    private val errorConverter: Converter<ResponseBody, E>
) : Call<NetworkResponse<S, E>> {

    /**
     * Both outcomes go to the caller's onResponse, so the caller's onFailure is never called by
     * this method; a failure becomes NetworkError or UnknownError.
     */
    override fun enqueue(callback: Callback<NetworkResponse<S, E>>) {
        delegate.enqueue(object : Callback<S> {
            override fun onResponse(call: Call<S>, response: Response<S>) {
                callback.onResponse(this@NetworkResponseCall, Response.success(toNetworkResponse(response)))
            }

            override fun onFailure(call: Call<S>, throwable: Throwable) {
                callback.onResponse(this@NetworkResponseCall, Response.success(toNetworkResponse(throwable)))
            }
        })
    }

    /**
     * Exceptions from the delegate, IOException included, become a value here instead of being
     * thrown.
     */
    override fun execute(): Response<NetworkResponse<S, E>> {
        val result = try {
            toNetworkResponse(delegate.execute())
        } catch (throwable: Throwable) {
            toNetworkResponse(throwable)
        }
        return Response.success(result)
    }

    /**
     * The unchecked cast is needed only for Unit as S, which holds because successType is Unit on
     * that branch.
     */
    @Suppress("UNCHECKED_CAST")
    private fun toNetworkResponse(response: Response<S>): NetworkResponse<S, E> {
        // isSuccessful means a status code from 200 to 299.
        if (response.isSuccessful) {
            val body = response.body()
            return when {
                body != null -> NetworkResponse.Success(body)
                // A 204 or 205 reply has no body, which is all a Unit call expects.
                successType == Unit::class.java -> NetworkResponse.Success(Unit as S)
                else -> NetworkResponse.UnknownError(null)
            }
        }
        // Without an error body there is nothing to convert, so UnknownError is returned and the
        // status code is not reported.
        val errorBody = response.errorBody() ?: return NetworkResponse.UnknownError(null)
        return try {
            // A body the converter cannot parse throws, and the catch below keeps that exception
            // in UnknownError.
            val error = errorConverter.convert(errorBody)
            if (error != null) NetworkResponse.ApiError(error, response.code()) else NetworkResponse.UnknownError(null)
        } catch (throwable: Throwable) {
            NetworkResponse.UnknownError(throwable)
        }
    }

    /**
     * Connection and timeout failures from OkHttp are IOExceptions; anything else goes to
     * UnknownError.
     */
    private fun toNetworkResponse(throwable: Throwable): NetworkResponse<S, E> = when (throwable) {
        is IOException -> NetworkResponse.NetworkError(throwable)
        else -> NetworkResponse.UnknownError(throwable)
    }

    /**
     * A Call can run only once, so the copy needs a cloned delegate.
     */
    override fun clone(): Call<NetworkResponse<S, E>> =
        NetworkResponseCall(delegate.clone(), successType, errorConverter)

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun cancel() = delegate.cancel()

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
