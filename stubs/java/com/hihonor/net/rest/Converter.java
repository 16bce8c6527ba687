// Stand-in for the SDK's REST client (com.hihonor.net, not available): body converters of RestClient.
package com.hihonor.net.rest;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface Converter<F, T> {
    T convert(F value) throws IOException;

    /**
     * A factory answers null for a type it does not handle, and RestClient asks the next one.
     */
    abstract class Factory {
        public Converter<ResponseBody, ?> responseBodyConverter(Type type) {
            return null;
        }

        public Converter<?, RequestBody> requestBodyConverter(Type type) {
            return null;
        }
    }
}
