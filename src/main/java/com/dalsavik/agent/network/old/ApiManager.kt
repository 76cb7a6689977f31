/*
 * Builds two Retrofit clients once, when the object is first used. Each one gets its own Gson from
 * getGson and its own OkHttpClient from getHttp. Each also wraps a GsonConverterFactory in
 * ResponseConverterFactory. retrofit takes its base URL inside the two-argument createRetrofit,
 * while retrofitZendesk passes Constants.server(Constants.URL_ZENDESK) into the three-argument
 * overload.
 */
package com.dalsavik.agent.network.old

import com.dalsavik.agent.Constants
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Modifier
import java.util.concurrent.TimeUnit

object ApiManager {

    /**
     * Both timeouts are in seconds and are applied in getHttp.
     */
    private const val TIMEOUT_READ = 20L
    private const val TIMEOUT_CONNECTION = 20L

    val retrofit: Retrofit = createRetrofit(getGson(), getHttp())

    val retrofitZendesk: Retrofit = createRetrofit(Constants.server(Constants.URL_ZENDESK), getGson(), getHttp())

    /**
     * Create the config of retrofit
     */
    private fun createRetrofit(gson: Gson, httpClient: OkHttpClient): Retrofit {
        val gsonConverterFactory = GsonConverterFactory.create(gson)
        return Retrofit.Builder()
            .baseUrl(Constants.server("https://backend.example/api/"))
            .addConverterFactory(ResponseConverterFactory(gsonConverterFactory))
            .client(httpClient)
            .build()
    }

    private fun createRetrofit(url:String, gson: Gson, httpClient: OkHttpClient): Retrofit {
        val gsonConverterFactory = GsonConverterFactory.create(gson)
        return Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(ResponseConverterFactory(gsonConverterFactory))
            .client(httpClient)
            .build()
    }

    /**
     * Get a gson object
     */
    private fun getGson(): Gson {
        val gsonBuilder = GsonBuilder()
        // This replaces Gson's default exclusion of static and transient fields, so transient
        // fields are now serialized and only static ones are skipped.
        gsonBuilder.excludeFieldsWithModifiers(Modifier.STATIC)
        gsonBuilder.disableHtmlEscaping()
        gsonBuilder.setPrettyPrinting()
        // Null properties are written as explicit nulls instead of being omitted.
        gsonBuilder.serializeNulls()
        return gsonBuilder.create()
    }

    /**
     * Get a http object
     */
    private fun getHttp(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
            .build()
    }
}
