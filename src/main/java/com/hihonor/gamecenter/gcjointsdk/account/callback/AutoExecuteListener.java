/*
 * A single no-argument callback; TokenTimer calls it when its countdown reaches zero.
 */
package com.hihonor.gamecenter.gcjointsdk.account.callback;

public interface AutoExecuteListener {
    void execute();
}
