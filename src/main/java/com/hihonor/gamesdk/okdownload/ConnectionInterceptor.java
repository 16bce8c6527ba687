/*
 * Hook that is given a download connection, its connected result and a header map, and may fail
 * with IOException; getName may return null.
 */
package com.hihonor.gamesdk.okdownload;

import androidx.annotation.Nullable;

import com.hihonor.gamesdk.okdownload.core.connection.DownloadConnection;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface ConnectionInterceptor {
    @Nullable
    String getName();

    void intercept(DownloadConnection connection, DownloadConnection.Connected connected, Map<String, List<String>> headers) throws IOException;
}
