/*
 * Stand-in for the okdownload core that com.hihonor.gamesdk.okdownload's own files call (the
 * download library is not served): why a task starts from the beginning instead of a breakpoint.
 */
package com.hihonor.gamesdk.okdownload.core.cause;

public enum ResumeFailedCause {
    /** No usable breakpoint was stored for the task. */
    INFO_DIRTY
}
