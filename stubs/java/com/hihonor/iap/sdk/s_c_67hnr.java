// Stand-in for the billing (IAP) SDK, which can't be had: runs billing calls in process against
// the purchases this process made (none unless a test set billing paid).
package com.hihonor.iap.sdk;

import com.hihonor.gamecenter.gcjointsdk.IGCJointDispatcher;
import com.hihonor.iap.framework.aidl.IapMessage;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.framework.utils.JsonUtil;
import com.hihonor.iap.sdk.bean.CancelSubscriptionResultReq;
import com.hihonor.iap.sdk.bean.ConsumeReq;
import com.hihonor.iap.sdk.bean.ConsumeResult;
import com.hihonor.iap.sdk.bean.IsEnvReadyResult;
import com.hihonor.iap.sdk.bean.OwnedPurchasesResult;
import com.hihonor.iap.sdk.bean.ProductInfoResult;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.tasks.Task;
import com.hihonor.iap.sdk.tasks.task.IAPApiTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class s_c_67hnr {
    private static final s_c_67hnr INSTANCE = new s_c_67hnr();

    private final List<PurchaseProductInfo> owned = new ArrayList<>();
    private final List<PurchaseProductInfo> records = new ArrayList<>();
    private volatile IGCJointDispatcher dispatcher;

    private s_c_67hnr() {
    }

    public static s_c_67hnr a() {
        return INSTANCE;
    }

    /** The game-center dispatcher that tells whether an account is logged in. */
    public void a(IGCJointDispatcher gcDispatcher) {
        dispatcher = gcDispatcher;
    }

    synchronized void record(PurchaseProductInfo info) {
        owned.add(info);
        records.add(info);
    }

    @SuppressWarnings("unchecked")
    public <T> Task<T> a(IAPApiTask<?> apiTask) {
        Task<T> task = new Task<>();
        IapMessage message = apiTask.getMessage();
        String request = message.getBody() == null ? null : message.getBody().getString("request");
        try {
            task.setResult((T) answer(message.getAction(), request));
        } catch (ApiException e) {
            task.setException(e);
        }
        return task;
    }

    private synchronized Object answer(String action, String request) throws ApiException {
        switch (action) {
            case "msg_consume_product": {
                ConsumeReq req = request == null ? null : JsonUtil.fromJson(request, ConsumeReq.class);
                PurchaseProductInfo info = take(req == null ? null : req.getPurchaseToken(), null);
                ConsumeResult result = new ConsumeResult();
                result.setConsumePurchaseData(JsonUtil.toJson(info));
                return result;
            }
            case "msg_get_owned_purchased":
                return purchases(owned);
            case "msg_get_owned_purchase_record":
                return purchases(records);
            case "msg_get_product_info": {
                ProductInfoResult result = new ProductInfoResult();
                result.setProductInfoList(new ArrayList<>());
                return result;
            }
            case "msg_check_env_ready": {
                IGCJointDispatcher current = dispatcher;
                if (current != null && !current.isLoginState()) {
                    throw new ApiException(ApiException.ACCOUNT_NOT_LOGIN, "account not logged in");
                }
                IsEnvReadyResult result = new IsEnvReadyResult();
                result.setReturnCode(0);
                return result;
            }
            case "msg_cancel_subscription_product": {
                CancelSubscriptionResultReq req = request == null ? null
                        : JsonUtil.fromJson(request, CancelSubscriptionResultReq.class);
                return JsonUtil.toJson(take(req == null ? null : req.getPurchaseToken(),
                        req == null ? null : req.getProductId()));
            }
            default:
                throw new ApiException(-1, "unknown billing call " + action);
        }
    }

    private PurchaseProductInfo take(String token, String productId) throws ApiException {
        Iterator<PurchaseProductInfo> it = owned.iterator();
        while (it.hasNext()) {
            PurchaseProductInfo info = it.next();
            if ((token != null && token.equals(info.getPurchaseToken()))
                    || (token == null && productId != null && productId.equals(info.getProductId()))) {
                it.remove();
                return info;
            }
        }
        throw new ApiException(ApiException.PRODUCT_NOT_OWNED, "product not owned");
    }

    private static OwnedPurchasesResult purchases(List<PurchaseProductInfo> list) {
        List<String> data = new ArrayList<>();
        for (PurchaseProductInfo info : list) {
            data.add(JsonUtil.toJson(info));
        }
        OwnedPurchasesResult result = new OwnedPurchasesResult();
        result.setPurchaseList(data);
        return result;
    }
}
