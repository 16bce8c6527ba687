package com.igexin.base.runtime.task.api;

/** Stand-in for the push SDK's runtime type: a task that can wait with a timeout. */
public interface Waitable {
    void markTimedOut();

    void checkCancel();
}
