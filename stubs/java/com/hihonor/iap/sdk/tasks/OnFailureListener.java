// Stand-in for the billing (IAP) SDK, which can't be had: failure listener of a task.
package com.hihonor.iap.sdk.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
