package com.hihonor.gamecenter.gcjointoperationsdk.utils;

/**
 * The REST client's callback as CallHandler hands it over.
 */
public interface Callback<T> extends com.hihonor.net.rest.Callback<T> {
}
