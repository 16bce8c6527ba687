package com.igexin.base.runtime.task.api;

/** Stand-in for the push SDK's runtime type: listens to a task's timed wait. */
public interface WaitListener {
}
