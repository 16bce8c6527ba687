package com.hihonor.cloudservice.sgc2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (the account SDK is not available here): the result of an account call. Listeners added
 * after completion are called at once; listeners added before are called when it completes.
 */
public final class Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<s_c_gc52<T>> successListeners = new ArrayList<>();
    private final List<s_c_gcgchn> failureListeners = new ArrayList<>();

    /** Adds a success listener. */
    public Task<T> a(s_c_gc52<T> listener) {
        boolean callNow;
        synchronized (this) {
            callNow = complete;
            if (!complete) {
                successListeners.add(listener);
            }
        }
        if (callNow && exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    /** Adds a failure listener. */
    public Task<T> a(s_c_gcgchn listener) {
        boolean callNow;
        synchronized (this) {
            callNow = complete;
            if (!complete) {
                failureListeners.add(listener);
            }
        }
        if (callNow && exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public void setResult(T value) {
        List<s_c_gc52<T>> listeners;
        synchronized (this) {
            if (complete) {
                return;
            }
            complete = true;
            result = value;
            listeners = new ArrayList<>(successListeners);
            successListeners.clear();
            failureListeners.clear();
        }
        for (s_c_gc52<T> listener : listeners) {
            listener.onSuccess(value);
        }
    }

    public void setException(Exception e) {
        List<s_c_gcgchn> listeners;
        synchronized (this) {
            if (complete) {
                return;
            }
            complete = true;
            exception = e;
            listeners = new ArrayList<>(failureListeners);
            successListeners.clear();
            failureListeners.clear();
        }
        for (s_c_gcgchn listener : listeners) {
            listener.onFailure(e);
        }
    }
}
