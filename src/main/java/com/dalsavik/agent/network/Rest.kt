package com.dalsavik.agent.network

import com.dalsavik.agent.App
import com.dalsavik.agent.BuildConfig
import com.dalsavik.agent.Constants
import com.dalsavik.agent.network.networkadapter.NetworkResponseAdapterFactory
import com.dalsavik.agent.network.old.ResponseUnauthorizedInterceptor
import com.dalsavik.agent.session.TokenManager
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Modifier
import java.util.concurrent.TimeUnit

/**
 * Client for the calls whose results come back as NetworkResponse. Bodies are read bare, without
 * the {"error", "data"} envelope, so a failure body reaches the caller as its error type.
 */
class Rest {

    companion object {
        private const val TIMEOUT_READ = 20L
        private const val TIMEOUT_CONNECTION = 20L

        /**
         * The session's token is read for every request, so a later login is picked up without
         * rebuilding the client.
         */
        val auth: RestInterface by lazy {
            val gson = GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.STATIC)
                .disableHtmlEscaping()
                .setPrettyPrinting()
                .serializeNulls()
                .create()
            val httpClient = OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
                .addInterceptor { chain ->
                    val requestBuilder = chain.request().newBuilder()
                    // The raw token, with no scheme prefix, as ApiProvider sends it.
                    TokenManager(App.APP_CONTEXT).getToken()?.let {
                        requestBuilder.addHeader("Authorization", it)
                    }
                    requestBuilder.addHeader("PK-Version", BuildConfig.VERSION_NAME)
                    requestBuilder.addHeader("PK-Platform", "Android")
                    chain.proceed(requestBuilder.build())
                }
                .addInterceptor(ResponseUnauthorizedInterceptor(App.APP_CONTEXT))
                .build()
            Retrofit.Builder()
                .baseUrl(Constants.server(BuildConfig.SERVER_URL))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(NetworkResponseAdapterFactory())
                .client(httpClient)
                .build()
                .create(RestInterface::class.java)
        }
    }
}
