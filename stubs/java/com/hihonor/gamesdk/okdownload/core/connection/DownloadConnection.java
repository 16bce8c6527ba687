/*
 * Stand-in for the okdownload core that com.hihonor.gamesdk.okdownload's own files call (the
 * download library is not served): the connection a ConnectionInterceptor is handed.
 */
package com.hihonor.gamesdk.okdownload.core.connection;

public interface DownloadConnection {
    interface Connected {
    }
}
