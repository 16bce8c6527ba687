// Stand-in for the billing (IAP) SDK, which can't be had: success listener of a task.
package com.hihonor.iap.sdk.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
