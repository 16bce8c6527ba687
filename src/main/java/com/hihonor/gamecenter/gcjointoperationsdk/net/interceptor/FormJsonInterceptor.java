/*
 * Turns form-encoded request bodies into a flat JSON object before sending. For successful replies
 * it replaces the body with the string held in the reply's top-level "body" field. Requests with
 * other body types, and unsuccessful responses, pass through unchanged.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.net.interceptor;

import com.hihonor.gamecenter.gcjointoperationsdk.xhttp.util.ApmLogger;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FormJsonInterceptor extends BaseResponseInterceptor {
    private static final String TAG = "s_c_gc52";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody formRequestBody = request.body();
        if (formRequestBody instanceof FormBody) {
            JSONObject bodyJson = new JSONObject();
            try {
                for (int i = 0; i < ((FormBody) formRequestBody).size(); i++) {
                    // put overwrites, so a repeated form name keeps only its last value: a=1&a=2
                    // becomes {"a":"2"}. All values stay strings.
                    bodyJson.put(((FormBody) formRequestBody).name(i), ((FormBody) formRequestBody).value(i));
                }
                RequestBody rawJsonRequestBody = RequestBody
                        .create(MediaType.parse("application/json; charset=UTF-8"), bodyJson.toString());
                request = request.newBuilder().post(rawJsonRequestBody).build();
            } catch (JSONException e) {
                ApmLogger.error("JSONException when read from requestBody");
            }
        }
        Response response = chain.proceed(request);
        if (!response.isSuccessful()) {
            return response;
        }
        ResponseBody okResponseContent = response.body();
        String responseBody = "";
        if (okResponseContent != null) {
            responseBody = okResponseContent.string();
        }
        try {
            JSONObject responseBodyJson = new JSONObject(responseBody);
            // A reply that is not JSON, or has no body field, falls through to the rebuild below
            // with the full text, because string() has already consumed the original body.
            String body = responseBodyJson.getString("body");
            return buildResponse(response, body);
        } catch (JSONException e) {
            ApmLogger.error("JSONException when try to parse body from responseBody");
        }
        return buildResponse(response, responseBody);
    }
}
