/*
 * Checks plain JSON replies that report their status through errorCode and errorMessage. It raises
 * CryptoException for 599 and otherwise passes the body through unchanged. The body is read once
 * for logging and inspection, so every non-599 path rebuilds the response with the same text.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.net.interceptor;

import android.text.TextUtils;

import com.hihonor.gamecenter.gcjointoperationsdk.xhttp.exception.CryptoException;
import com.hihonor.gamecenter.gcjointoperationsdk.xhttp.util.ApmLogger;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONObject;

public class NoEcdhUrlInterceptor extends BaseResponseInterceptor {
    private final boolean logEnabled;

    public NoEcdhUrlInterceptor(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody okResponseContent = response.body();
        String responseBody = "";
        if (okResponseContent != null) {
            responseBody = okResponseContent.string();
        }
        if (logEnabled) {
            ApmLogger.info("response body NoEcdhForUrlIntercept: " + responseBody);
        }
        try {
            JSONObject bodyContent = new JSONObject(responseBody);

            // Unlike the code/msg interceptor, the fields read are errorCode and errorMessage. A
            // reply missing either one is not treated as an error and is returned as it came.
            String respCode = bodyContent.getString("errorCode");
            String respMsg = bodyContent.getString("errorMessage");
            String finalRespCode = "empty";
            if (!TextUtils.isEmpty(respCode)) {
                finalRespCode = respCode;
            }
            ApmLogger.info("response code of NoEcdhForUrlIntercept: " + finalRespCode);
            if ("599".equalsIgnoreCase(respCode)) {
                throw new CryptoException(respMsg);
            }
            // The whole reply is kept, errorCode and errorMessage included, instead of extracting
            // a data field.
            return buildResponse(response, responseBody);
        } catch (Exception e) {
            ApmLogger.error("response Parse Err NoEcdhForUrlIntercept");
            if (e instanceof CryptoException) {
                throw (CryptoException) e;
            } else {
                return buildResponse(response, responseBody);
            }
        }
    }
}
