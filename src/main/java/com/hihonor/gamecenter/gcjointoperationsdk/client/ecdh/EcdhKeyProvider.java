/*
 * Negotiates and caches the shared AES key that EcdhCrypto uses. serialize takes a global lock and
 * calls getOrCreateKey. That method reuses the in-memory key while it is fresh; otherwise it
 * generates an EC key pair, sends the public half to the server through EcdhService, and derives
 * the shared key from the reply. The new key is kept in memory and also saved encrypted in
 * UuidStore. A failure at any step leaves the cached key null and returns null, and init discards
 * both copies so that the next serialize negotiates again.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.client.ecdh;

import android.text.TextUtils;

import com.hihonor.gamecenter.gcjointoperationsdk.xhttp.util.ApmLogger;
import com.hihonor.gamecenter.gcjointoperationsdk.xhttp.util.EcdhKeyAgreement;
import com.hihonor.gamecenter.gcjointoperationsdk.xhttp.util.PayloadCodec;
import com.hihonor.gamecenter.gcjointoperationsdk.xhttp.util.UuidStore;
import com.hihonor.gamecenter.gcjointoperationsdk.client.http.BuiltInHttpClient;
import com.hihonor.gamecenter.gcjointoperationsdk.client.http.HttpRequestConfig;
import com.hihonor.gamecenter.gcjointoperationsdk.client.http.RequestSerializer;
import com.hihonor.gamecenter.gcjointoperationsdk.client.model.ApiResponse;
import com.hihonor.gamecenter.gcjointoperationsdk.client.model.SignatureHolder;
import com.hihonor.gamecenter.gcjointoperationsdk.client.model.SystemKeyHolder;
import com.hihonor.net.rest.Response;

import java.io.IOException;
import java.security.KeyPair;

import javax.crypto.SecretKey;

/**
 * 密钥最终使用
 */
public class EcdhKeyProvider implements RequestSerializer {

    private static final String TAG = "s_c_gcgchn";

    /**
     * volatile makes the reset done by init, which runs without the lock, visible to threads
     * inside serialize.
     */
    private volatile byte[] appSecKey = null;
    /**
     * Starts at 0, so a key loaded from storage in the constructor counts as expired and the first
     * serialize still negotiates a new one.
     */
    private long keyCreateTime = 0L;
    /**
     * Default key lifetime of one hour (3,600,000 ms), used when the config timeout is not
     * positive.
     */
    private static long CACHE_DURATION_MS = 60*60*1000L;
    private static Object LOCK = new Object();
    private EcdhKeyProvider() {
        appSecKey = UuidStore.loadEncrypted("app_sec_item");
    }

    /**
     * Lazy singleton: the holder class, and with it the constructor, runs on the first call.
     */
    public static EcdhKeyProvider getInstance() {
        return EcdhKeyProvider.InstanceHolder.INSTANCE;
    }
    private static class InstanceHolder {
        private static EcdhKeyProvider INSTANCE = new EcdhKeyProvider();
    }

    @Override
    public void init() {
        appSecKey = null;
        UuidStore.remove("app_sec_item");
    }

    @Override
    public byte[] serialize(HttpRequestConfig httpContext) {
        // The static lock serialises key creation. Concurrent callers wait for one negotiation and
        // then reuse its key, and the network exchange runs while the lock is held.
        synchronized (LOCK) {
            return getOrCreateKey(httpContext);
        }
    }

    private byte[] getOrCreateKey(HttpRequestConfig httpContext) {
        // Example: a timeout of 15000 gives a 15-second key lifetime, while a timeout of 0 keeps
        // 3,600,000 ms.
        long cache_duration_time = CACHE_DURATION_MS;
        if (httpContext != null) {
            if (httpContext.getTimeout() > 0) {
                cache_duration_time = httpContext.getTimeout();
            }
        }

        // A key is reused while its age is at most the lifetime; a null or empty key always
        // triggers a new negotiation.
        if (appSecKey != null && appSecKey.length > 0 && System.currentTimeMillis() - keyCreateTime <= cache_duration_time) {
            return appSecKey;
        } else {
            ApmLogger.debug("appSecKey is null,try to create a new key");
        }
        try {
            // 通过密钥协商算法协商密钥并保存
            KeyPair keyPair = EcdhKeyAgreement.generateKeyPair();

            String publicKeyBase64 =
                    PayloadCodec.encodeToText(keyPair.getPublic().getEncoded());
            String ecdhPublicKey=requestServerPublicKey(httpContext, publicKeyBase64);
            // An empty server key stops the process before derivation and clears the cache, so the
            // next call tries again.
            if (TextUtils.isEmpty(ecdhPublicKey)) {
                ApmLogger.debug("get cloud public key failed: key is empty,return");
                appSecKey = null;
                return appSecKey;
            }
            SecretKey secretKey = EcdhKeyAgreement.deriveSharedKey(EcdhKeyAgreement.decodePublicKey(ecdhPublicKey), keyPair.getPrivate());
            // The key is saved to storage before it is cached in memory, and the timestamp is
            // updated only on success.
            UuidStore.saveEncrypted("app_sec_item", secretKey.getEncoded());
            appSecKey = secretKey.getEncoded();
            keyCreateTime = System.currentTimeMillis();
            ApmLogger.info("create secret key success");;
        } catch (Exception e) {
            ApmLogger.error("EcdhUtil.initKey() fail,return null key");
            appSecKey = null;
        }
        return appSecKey;
    }

    /**
     * 从远端请求服务公钥
     *
     * @return 服务公钥
     */
    private String requestServerPublicKey(HttpRequestConfig httpContext,String publicKeyBase64) {
        ApmLogger.debug("start to get server public key");
        if(null == httpContext) {
            ApmLogger.error("httpContext is null,return");
            return null;
        }

        ApiResponse<SystemKeyHolder> httpRsp;
        // Builds a separate client from the stored context, the base URL kept as appVersion, the
        // uuid and the log level, instead of reusing the ApiClient's interceptor chain.
        com.hihonor.net.rest.Call<com.hihonor.gamecenter.gcjointoperationsdk.client.model.ApiResponse<SystemKeyHolder>> call = BuiltInHttpClient.createClient(
                httpContext.getContext(),
                httpContext.getAppVersion(),
                httpContext.getUuid(),
                httpContext.getLogLevel()
        ).create(EcdhService.class).accessEcdh(new SignatureHolder(publicKeyBase64));

        try {
            // Runs synchronously on the calling thread, which in this class holds LOCK.
            Response rsp = call.execute();
            // A non-2xx status, a null body or an IOException each yield null, which
            // getOrCreateKey treats as failure.
            if (!rsp.isSuccessful()) {
                ApmLogger.error("get public key form remote failed:" + rsp.code());
                return null;
            }
            httpRsp = (ApiResponse<SystemKeyHolder>) rsp.body();
            if (null == httpRsp) {
                ApmLogger.error("get public key form remote failed:httpRsp == null");
                return null;
            }

            ApmLogger.debug("get public key form remote :code =" + httpRsp.getCode());
            // The response code is only logged; the system key is returned whatever the code is.
            return httpRsp.getData().getSystemKey();

        } catch (IOException e) {
            ApmLogger.error("IOException happened when call.execute(),check the service and network");
        }
        ApmLogger.debug("get server public key failed");
        return null;
    }

}
