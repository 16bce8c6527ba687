// Stand-in for the SDK's REST client (com.hihonor.net, not available): the converter of its built-in client,
// JSON through Gson.
package com.hihonor.net.rest.converter.common;

import com.hihonor.net.rest.converter.json.JsonConverterFactory;

public final class CommonConverterFactory extends JsonConverterFactory {
    public static CommonConverterFactory create() {
        return new CommonConverterFactory();
    }
}
