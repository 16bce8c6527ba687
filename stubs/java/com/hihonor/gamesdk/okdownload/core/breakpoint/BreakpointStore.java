/*
 * Stand-in for the okdownload core that com.hihonor.gamesdk.okdownload's own files call (the
 * download library is not served): the breakpoints of this process, kept in memory.
 */
package com.hihonor.gamesdk.okdownload.core.breakpoint;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BreakpointStore {
    private final Map<Integer, BreakpointInfo> infos = new ConcurrentHashMap<>();
    private final Map<String, String> responseFilenames = new ConcurrentHashMap<>();
    private final Set<Integer> dirty = ConcurrentHashMap.newKeySet();

    public BreakpointInfo get(int id) {
        return infos.get(id);
    }

    public void put(BreakpointInfo info) {
        infos.put(info.getId(), info);
        dirty.remove(info.getId());
        if (info.getFile() != null) {
            responseFilenames.put(info.getUrl(), info.getFile().getName());
        }
    }

    public void markFileDirty(int id) {
        infos.remove(id);
        dirty.add(id);
    }

    public boolean isFileDirty(int id) {
        return dirty.contains(id);
    }

    /** Nothing is written to disk, so every breakpoint is lost with the process. */
    public boolean isOnlyMemoryCache() {
        return true;
    }

    public String getResponseFilename(String url) {
        return responseFilenames.get(url);
    }
}
