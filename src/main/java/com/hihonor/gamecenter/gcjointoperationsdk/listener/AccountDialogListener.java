package com.hihonor.gamecenter.gcjointoperationsdk.listener;

/**
 * Answer of the account dialog: true when the user goes on with the account shown.
 */
public interface AccountDialogListener {
    /**
     * False covers every answer other than going on with the shown account.
     */
    void onResult(boolean result);
}
