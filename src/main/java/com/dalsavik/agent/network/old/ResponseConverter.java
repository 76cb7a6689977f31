/*
 * Unwraps a response envelope. The delegate converter parses the body into ResponseBase, and
 * convert returns its data or throws FatalError when an error is present.
 */
package com.dalsavik.agent.network.old;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

class ResponseConverter<T> implements Converter<ResponseBody, T> {

    private final Converter<ResponseBody, ResponseBase<T>> converter;


    ResponseConverter(
            Converter<ResponseBody, ResponseBase<T>> converter
    ) {
        this.converter = converter;
    }



    @Override
    public T convert(final ResponseBody value) throws IOException {
        final ResponseBase<T> response = converter.convert(value);
        if (response.getError() != null) {
            // A null description becomes an empty string, so FatalError's localized description is
            // never null. The code and information pass through unchanged.
            String localizedDescription = (response.getError().getDescription() != null) ? response.getError().getDescription() : "";
            throw new FatalError(response.getError().getCode(), response.getError().getInformation(), localizedDescription);
        }
        return response.getData();
    }
}
