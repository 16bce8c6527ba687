/*
 * Unwraps plain JSON replies shaped as code, msg and data: the response passed up the chain
 * carries only the text of the data field. Code 599 is raised as CryptoException carrying msg, and
 * anything unparsable keeps the whole reply text.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.net.interceptor;

import android.text.TextUtils;

import com.hihonor.gamecenter.gcjointoperationsdk.xhttp.exception.CryptoException;
import com.hihonor.gamecenter.gcjointoperationsdk.xhttp.util.ApmLogger;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONObject;

public class NoEcdhInterceptor extends BaseResponseInterceptor {
    private final boolean logEnabled;

    public NoEcdhInterceptor(boolean logEnabled) {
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
            ApmLogger.info("response body: " + responseBody);
        }
        try {
            JSONObject bodyContent = new JSONObject(responseBody);

            // code and msg must both be present. If either one, or data, is missing, getString
            // throws and the catch returns the full reply text instead.
            String respCode = bodyContent.getString("code");
            String respMsg = bodyContent.getString("msg");
            String finalRespCode = "empty";
            if (!TextUtils.isEmpty(respCode)) {
                finalRespCode = respCode;
            }
            ApmLogger.info("response code of NoEcdhIntercept: " + finalRespCode);
            if ("599".equalsIgnoreCase(respCode)) {
                throw new CryptoException(respMsg);
            }
            // A nested data object comes back as its JSON text, so
            // {"code":"0","msg":"ok","data":{"id":1}} yields {"id":1}.
            return buildResponse(response, bodyContent.getString("data"));
        } catch (Exception e) {
            ApmLogger.error("response Parse Err");
            // Only CryptoException escapes; any other failure keeps the call going with the raw
            // body.
            if (e instanceof CryptoException) {
                throw (CryptoException) e;
            } else {
                return buildResponse(response, responseBody);
            }
        }
    }
}
