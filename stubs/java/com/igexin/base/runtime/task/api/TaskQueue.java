package com.igexin.base.runtime.task.api;

/** Stand-in for the push SDK's runtime type: the queue a task runs on. */
public interface TaskQueue {
    final class Defaults {
        public static final int VALUE = 0;

        private Defaults() {
        }
    }
}
