// Stand-in for the billing (IAP) SDK, which can't be had: the error a billing call fails with.
package com.hihonor.iap.framework.data;

public class ApiException extends Exception {
    /** The buyer did not pay (the stand-in's answer to every pay flow unless a test set it paid). */
    public static final int ORDER_NOT_PAID = 60000;
    /** The product is not owned, so it can't be consumed or cancelled. */
    public static final int PRODUCT_NOT_OWNED = 60051;
    /** No game-center account is logged in. */
    public static final int ACCOUNT_NOT_LOGIN = 60050;

    public int errorCode;

    public ApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
