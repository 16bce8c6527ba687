/*
 * Declares two string getters, a primary and a secondary value.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.xhttp.provider;

public interface ValueProvider {
    String getPrimary();

    String getSecondary();
}
