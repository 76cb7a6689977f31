/*
 * Wraps a GsonConverterFactory so that each response is read as an envelope while requests are
 * serialized directly. For a body type T, the response converter asks Gson for ResponseBase<T> and
 * wraps that converter in ResponseConverter.
 */
package com.dalsavik.agent.network.old;

import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Request bodies go through Gson as they are. Response bodies are read by Gson as
 * ResponseBase<T>, and ResponseConverter hands on their data or throws their error.
 */
public class ResponseConverterFactory extends Converter.Factory {

    /**
     * Does the JSON work in both directions.
     */
    private final GsonConverterFactory gsonConverterFactory;

    public ResponseConverterFactory(GsonConverterFactory gsonConverterFactory) {
        this.gsonConverterFactory = gsonConverterFactory;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit) {
        // For type User this builds ResponseBase<User>, so Gson fills the envelope's data with
        // User objects.
        Type envelopeType = TypeToken.getParameterized(ResponseBase.class, type).getType();
        // The cast only erases T; Gson still parses with envelopeType.
        Converter<ResponseBody, ResponseBase<Object>> converter =
                (Converter<ResponseBody, ResponseBase<Object>>) gsonConverterFactory.responseBodyConverter(envelopeType, annotations, retrofit);
        return new ResponseConverter<>(converter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        // Requests get no envelope.
        return gsonConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
