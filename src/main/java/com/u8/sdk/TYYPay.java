/*
 * Forwards each pay request to the TYYSDK singleton and reports every method as supported.
 */
package com.u8.sdk;

import android.app.Activity;

public class TYYPay implements IPay{

    public TYYPay(Activity activity) {

    }

    @Override
    public void pay(PayParams payParams) {
        TYYSDK.getInstance().pay(payParams);
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }

}
