/*
 * Builds and caches Retrofit clients for the backend. get() returns an unauthenticated client, and
 * get(SessionManager) returns one whose OkHttp stack adds auth and version headers to every
 * request. Each cached instance is created on first call and reused until clearProvider resets
 * both, so credentials passed to later get(SessionManager) calls are ignored while a session
 * provider exists. Both paths share the same Gson settings and 20-second connect and read
 * timeouts. Both use createRetrofit(Gson, OkHttpClient), which wraps the Gson converter in
 * ResponseConverterFactory.
 */
package com.dalsavik.agent.network.old;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalsavik.agent.App;
import com.dalsavik.agent.BuildConfig;
import com.dalsavik.agent.Constants;
import com.dalsavik.agent.session.SessionManager;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiProvider {
    private static final long TIMEOUT_READ = 20L;
    private static final long TIMEOUT_CONNECTION = 20L;
    private static ApiProvider defaultProvider;
    private static ApiProvider sessionProvider;

    public static ApiProvider get() {
        if (defaultProvider == null)
            defaultProvider = new ApiProvider();
        return defaultProvider;
    }

    /**
     * Only the first caller's credentials matter. The token is read once when the provider is
     * built, so a new token takes effect only after clearProvider.
     */
    public static ApiProvider get(SessionManager credentials) {
        if (sessionProvider == null)
            sessionProvider = new ApiProvider(credentials);
        return sessionProvider;
    }


    public final Retrofit retrofit;

    private ApiProvider() {
        retrofit = createRetrofit(getGson(), getHttp());
    }

    private ApiProvider(String url) {
        retrofit = createRetrofit(url, getGson(), getHttp());
    }

    private ApiProvider(SessionManager credentials) {
        retrofit = createRetrofit(getGson(), getHttp(credentials));
    }

    private Gson getGson() {
        GsonBuilder builder = new GsonBuilder();

        // This replaces Gson's default exclusion of static and transient fields, so only static
        // fields are skipped and transient ones are serialized.
        builder.excludeFieldsWithModifiers(Modifier.STATIC);
        builder.disableHtmlEscaping();
        builder.setPrettyPrinting();
        // Null fields are written as JSON null instead of being omitted.
        builder.serializeNulls();

        return builder.create();
    }

    private OkHttpClient getHttp() {
        OkHttpClient.Builder builder = createHttpBuilder();
        return builder.build();
    }

    private OkHttpClient getHttp(SessionManager credentials) {
        // The token is captured as a string here, so later changes in SessionManager do not reach
        // this client.
        final String token = credentials.getToken();

        OkHttpClient.Builder builder = createHttpBuilder();
        builder.addInterceptor(new AuthHeader(token));
        // Application interceptors run in the order added, so the auth headers are already on the
        // request when this second interceptor sees it.
        builder.addInterceptor(new ResponseUnauthorizedInterceptor(App.APP_CONTEXT));
        // This network interceptor adds Connection: close to each request as it is sent on the
        // wire, including redirects and retries.
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request newRequest = request
                        .newBuilder()
                        .addHeader("Connection","close")
                        .build();
                return chain.proceed(newRequest);
            }
        });

        return builder.build();
    }

    private OkHttpClient.Builder createHttpBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS);
        builder.readTimeout(TIMEOUT_READ, TimeUnit.SECONDS);

        return builder;
    }


    private Retrofit createRetrofit(Gson gson,
                                    OkHttpClient httpClient)
    {
        GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(gson);
        Converter.Factory responseConverterFactory = new ResponseConverterFactory(gsonConverterFactory);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        retrofitBuilder.baseUrl(Constants.server("https://api.backend.example/api/"));

        retrofitBuilder.addConverterFactory(responseConverterFactory);
        retrofitBuilder.client(httpClient);

        return retrofitBuilder.build();
    }

    /**
     * Unlike the overload above, this one uses the Gson converter directly, so response bodies are
     * parsed as-is without ResponseConverterFactory.
     */
    private Retrofit createRetrofit(String url,
                                    Gson gson,
                                    OkHttpClient httpClient)
    {
        Converter.Factory gsonConverterFactory = GsonConverterFactory.create(gson);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        retrofitBuilder.baseUrl(url);
        retrofitBuilder.addConverterFactory(gsonConverterFactory);
        retrofitBuilder.client(httpClient);

        return retrofitBuilder.build();
    }


    // Auth
    // ----------------------------------------------------------------------------------------------------------------------------------
    private class AuthHeader implements Interceptor
    {
        private final String token;

        private AuthHeader(final String token) {
            this.token = token;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder();

            // The token value is sent as the whole Authorization header, with no scheme prefix
            // added here.
            requestBuilder.addHeader("Authorization", token);
            requestBuilder.addHeader("PK-Version", BuildConfig.VERSION_NAME);
            requestBuilder.addHeader("PK-Platform", "Android");

            Request request = requestBuilder.build();

            return chain.proceed(request);
        }
    }


    // Cleaning
    // ----------------------------------------------------------------------------------------------------------------------------------
    public static void clearProvider() {
        // Dropping both references makes the next get calls build fresh providers, for example one
        // that reads the token again from the SessionManager passed in.
        defaultProvider = null;
        sessionProvider = null;
    }
}
