package com.hihonor.cloudservice.sgc2;

/**
 * Stand-in (the account SDK is not available here): success listener of a {@link Task}.
 */
public interface s_c_gc52<T> {
    void onSuccess(T result);
}
