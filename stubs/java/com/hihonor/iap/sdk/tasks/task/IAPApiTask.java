// Stand-in for the billing (IAP) SDK, which can't be had: one billing call to run.
package com.hihonor.iap.sdk.tasks.task;

import android.content.Context;

import com.hihonor.iap.framework.aidl.IapMessage;

public class IAPApiTask<T> {
    private final Context context;
    private final IapMessage message;

    public IAPApiTask(Context context, IapMessage message) {
        this.context = context;
        this.message = message;
    }

    public Context getContext() {
        return context;
    }

    public IapMessage getMessage() {
        return message;
    }
}
