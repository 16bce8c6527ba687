// Stand-in for the SDK's REST client (com.hihonor.net, not available): passes String bodies through as they are.
package com.hihonor.net.rest.converter.custom;

import com.hihonor.net.rest.Converter;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * A String body is already JSON text and is sent unchanged; a String answer is returned as its
 * text. Other types are left to the next factory.
 */
public final class CustomConverterFactory extends Converter.Factory {
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");

    public static CustomConverterFactory create() {
        return new CustomConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type) {
        return type == String.class ? (Converter<ResponseBody, String>) ResponseBody::string : null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type) {
        if (type != String.class) {
            return null;
        }
        return (Converter<String, RequestBody>) value -> RequestBody.create(value == null ? "" : value, JSON);
    }
}
