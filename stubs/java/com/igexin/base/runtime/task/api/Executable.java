package com.igexin.base.runtime.task.api;

/** Stand-in for the push SDK's runtime type: a task that runs. */
public interface Executable {
    void execute() throws Exception;
}
