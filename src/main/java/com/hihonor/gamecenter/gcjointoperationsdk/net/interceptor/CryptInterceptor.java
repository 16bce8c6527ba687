/*
 * Encrypts each outgoing request body with the supplied CryptoCodec, sends it, and decrypts the
 * server's reply before passing it back up the OkHttp chain. intercept drives the flow:
 * encryptRequest wraps the cipher text in a small JSON body, and the reply's code decides whether
 * refreshKeyIfNeeded re-initialises the codec and resends. buildDecryptedResponse then unwraps
 * data.encryptedData through decryptResponse. A code of 599 surfaces as CryptoException, and any
 * other parsing failure returns the undecrypted body as text.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.net.interceptor;

import android.text.TextUtils;

import com.hihonor.gamecenter.gcjointoperationsdk.xhttp.exception.CryptoException;
import com.hihonor.gamecenter.gcjointoperationsdk.client.http.CryptoCodec;
import com.hihonor.gamecenter.gcjointoperationsdk.client.http.CryptoResult;
import com.hihonor.gamecenter.gcjointoperationsdk.xhttp.util.ApmLogger;
import com.hihonor.gamecenter.gcjointoperationsdk.xhttp.util.PayloadCodec;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class CryptInterceptor extends BaseResponseInterceptor {
    private final String TAG = CryptInterceptor.class.getSimpleName();

    private final CryptoCodec secureAccess;
    private final boolean autoRefreshKey;
    private final boolean logEnabled;

    public CryptInterceptor(CryptoCodec secureAccess, boolean autoRefreshKey, boolean logEnabled) {
        this.secureAccess = secureAccess;
        this.autoRefreshKey = autoRefreshKey;
        this.logEnabled = logEnabled;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Without a codec the request goes out unencrypted and the reply is not touched.
        if (secureAccess == null) {
            ApmLogger.info("mSecureAccess in CryptIntercept is null");
            return chain.proceed(request);
        }
        Request encryptRequest = encryptRequest(request);
        final Response encryptResponse = chain.proceed(encryptRequest);
        ResponseBody okResponseContent = encryptResponse.body();
        String responseBody = "";
        if (okResponseContent != null) {
            // string() consumes the body, so every return path below rebuilds the response through
            // buildResponse.
            responseBody = okResponseContent.string();
        }
        //未解密的response
        if (logEnabled) {
            ApmLogger.debug("response before decrypted: " + responseBody);
        }
        try {
            JSONObject bodyContent = new JSONObject(responseBody);
            // getString throws when code or msg is absent, which lands in the catch and returns
            // the raw body.
            String respCode = bodyContent.getString("code");
            String respMsg = bodyContent.getString("msg");
            String finalRespCode = "empty";
            if (!TextUtils.isEmpty(respCode)) {
                finalRespCode = respCode;
            }
            ApmLogger.info("response code of CryptIntercept: " + finalRespCode);
            JSONObject finalJsonObject;
            // This gets the original request, not encryptRequest's output, because encryptRequest
            // reads and encrypts the plaintext body.
            JSONObject refreshResult = refreshKeyIfNeeded(chain, request, respCode);
            if (refreshResult != null) {
                finalJsonObject = refreshResult;
            } else {
                finalJsonObject = bodyContent;
            }
            // The 599 check reads the first response's code, even when a refreshed reply has
            // replaced the JSON.
            if ("599".equalsIgnoreCase(respCode)) {
                throw new CryptoException(respMsg);
            }
            return buildDecryptedResponse(encryptResponse, finalJsonObject);
        } catch (Exception e) {
            ApmLogger.error("response Parse Err");
            // CryptoException is rethrown so callers see the server's message. Every other
            // failure, including a missing data object, falls back to the raw text of the first
            // reply.
            if (e instanceof CryptoException) {
                throw (CryptoException) e;
            } else {
                return buildResponse(encryptResponse, responseBody);
            }
        }
    }

    private Response buildDecryptedResponse(Response responseContent, JSONObject jsonObject) {
        // Expects a shape like {"data":{"encryptedData":"iv:cipher"}}. An empty or malformed
        // encryptedData makes decryptResponse return null, and the response body becomes empty.
        JSONObject data = jsonObject.optJSONObject("data");
        String realResponse = data.optString("encryptedData");
        byte[] decryptedResp = decryptResponse(secureAccess, realResponse);
        logDecryptedResponse(decryptedResp);
        String decryptedReq = "";
        if (decryptedResp == null) {
            return buildResponse(responseContent, "");
        }
        try {
            decryptedReq = new String(decryptedResp, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return buildResponse(responseContent, decryptedReq);
    }

    private JSONObject refreshKeyIfNeeded(Chain chain, Request request, String respCode)
            throws IOException, JSONException {
        // Codes 9005 and 9903 trigger a resend only when autoRefreshKey is set. This runs once per
        // call, so the retried reply is not checked for these codes again.
        if (autoRefreshKey && ("9005".equalsIgnoreCase(respCode) || "9903".equalsIgnoreCase(respCode))) {
            ApmLogger.info("[CryptIntercept] response is " + respCode + ",try to refresh key");
            // The codec is re-initialised before re-encrypting, so the retry is encrypted with its
            // new state.
            secureAccess.init();
            Request encryptRequest = encryptRequest(request);
            Response encryptResponse = chain.proceed(encryptRequest);
            ResponseBody okResponseContent = encryptResponse.body();
            String responseBody = "";
            if (okResponseContent != null) {
                responseBody = okResponseContent.string();
            }
            if (logEnabled) {
                ApmLogger.info("new response of 9005: " + responseBody);
            }
            // A non-JSON retry reply throws JSONException, which intercept catches and turns into
            // the first reply's raw body.
            return new JSONObject(responseBody);
        } else {
            return null;
        }
    }

    /**
     * Decodes as UTF-8 for logging only; nothing is returned or changed.
     */
    private void logDecryptedResponse(byte[] decryptedResp) {
        if (logEnabled) {
            if (decryptedResp == null) {
                ApmLogger.info("response after decrypted is null!");
            } else {
                try {
                    ApmLogger.debug("response after decrypted: " + new String(decryptedResp, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Wraps the encrypted payload as {"decryptData":"base64(iv):base64(cipher)"}. An empty or
     * unreadable body throws IOException before anything is sent.
     */
    private Request encryptRequest(Request request) throws IOException {
        String jsonStr = readRequestBody(request);
        // This covers both a request with no body (empty string) and a read failure (null) from
        // readRequestBody.
        if (TextUtils.isEmpty(jsonStr)) {
            ApmLogger.error("jsonStr of getReqContent is empty");
            throw new IOException("encryptRequest Fail,origin Json data is Empty");
        }
        if (logEnabled) {
            ApmLogger.debug("body before encrypt: " + jsonStr);
        }
        byte[] body = jsonStr.getBytes("utf-8");
        CryptoResult encryResult = secureAccess.encrypt(body);
        if (encryResult == null) {
            ApmLogger.error("encrytData is empty!");
            throw new IOException("encryptRequest encryData Fail");
        }
        // The value is Base64 of getCipherText, a colon, then Base64 of getIv.
        String encryData = PayloadCodec.toBase64(encryResult.getCipherText()) + ":" + PayloadCodec.toBase64(encryResult
                .getIv());
        JSONObject responseJson = new JSONObject();
        try {
            responseJson.put("decryptData", encryData);
        } catch (JSONException e) {
            ApmLogger.error("putJson Err when encrypt request");
        }

        // org.json escapes '/' in the Base64 text as \/, so stripping every backslash restores the
        // raw Base64 characters.
        String bodyData = responseJson.toString().replaceAll("\\\\", "");
        RequestBody responseBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), bodyData);
        // post() replaces the body and makes the method POST whatever it was before; the URL and
        // headers are kept.
        Request okRequest = request.newBuilder().post(responseBody).build();
        return okRequest;
    }

    private byte[] decryptResponse(CryptoCodec cryptoCodec, String responseStr) {
        if (TextUtils.isEmpty(responseStr)) {
            ApmLogger.error("responseStr is null when decrypt response");
            return null;
        }
        // Expects "iv:cipher", both Base64. Any parts after the second ':' are ignored.
        String[] split = responseStr.split(":");
        // A value with no colon splits into one element and yields null, which the caller turns
        // into an empty body.
        if (split == null || split.length < 2) {
            return null;
        }
        String ivText = split[0];
        String cipherText = split[1];
        // CryptoResult is filled the way AesGcmCipher reads it: its cipherText holds the IV and its
        // iv the cipher text, which AesGcmCipher.decrypt Base64-decodes itself.
        CryptoResult cryptoResult = new CryptoResult();
        cryptoResult.setCipherText(PayloadCodec.decodeFromText(ivText));
        try {
            cryptoResult.setIv(cipherText.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        byte[] decryptedResp = cryptoCodec.decrypt(cryptoResult);
        return decryptedResp;
    }
}
