/*
 * Classifies a task status code as stopped or not, using the codes defined by TaskStatus.
 */
package com.hihonor.gamecenter.crypto;

import org.jetbrains.annotations.Nullable;

public final class DownloadStatusUtil {
    /**
     * True only for the NONE, PAUSED, UPDATE, CANCELED, PAUSE_ALL, FAILED or INSTALL_FAILED codes.
     * Null or any other code gives false, for example 105 (DOWNLOADING).
     */
    public static final boolean isStoppedStatus(@Nullable Integer num) {
        return ((num != null && num.intValue() == TaskStatus.NONE.getStatus()) || ((num != null && num.intValue() == TaskStatus.PAUSED.getStatus()) || ((num != null && num.intValue() == TaskStatus.UPDATE.getStatus()) || ((num != null && num.intValue() == TaskStatus.CANCELED.getStatus()) || ((num != null && num.intValue() == TaskStatus.PAUSE_ALL.getStatus()) || ((num != null && num.intValue() == TaskStatus.FAILED.getStatus()) || (num != null && num.intValue() == TaskStatus.INSTALL_FAILED.getStatus()))))))) ? true : false;
    }
}
