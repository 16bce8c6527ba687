// Stand-in for the SDK's REST client (com.hihonor.net, not available): JSON bodies through Gson.
package com.hihonor.net.rest.converter.json;

import com.google.gson.Gson;
import com.hihonor.net.rest.Converter;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Writes any body as JSON and reads any answer as JSON into the declared type.
 */
public class JsonConverterFactory extends Converter.Factory {
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");
    protected final Gson gson = new Gson();

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type) {
        return body -> gson.fromJson(body.string(), type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type) {
        return value -> RequestBody.create(gson.toJson(value, type), JSON);
    }
}
