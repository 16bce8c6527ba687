/*
 * Declares the one key-agreement endpoint: it sends the client's public key wrapped in a
 * SignatureHolder and receives the server key as ApiResponse<SystemKeyHolder>.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.client.ecdh;

import com.hihonor.gamecenter.gcjointoperationsdk.client.model.SignatureHolder;
import com.hihonor.gamecenter.gcjointoperationsdk.client.model.SystemKeyHolder;
import com.hihonor.net.rest.Call;
import com.hihonor.net.rest.annotation.Body;
import com.hihonor.net.rest.annotation.HttpMethod;

/**
 * 访问密钥协商服务接口
 */
public interface EcdhService {

    @HttpMethod(path = "/dca/ecdh/access")
    Call<com.hihonor.gamecenter.gcjointoperationsdk.client.model.ApiResponse<SystemKeyHolder>> accessEcdh(@Body SignatureHolder signatureHolder);
}
