/*
 * Stand-in for the okdownload core that com.hihonor.gamesdk.okdownload's own files call (the
 * download library is not served): the progress one task has made, as DownloadListener1 reports
 * it.
 */
package com.hihonor.gamesdk.okdownload.core.listener.assist;

public class Listener1Assist {
    public static class Listener1Model {
        public final int id;
        public int blockCount;
        public long currentOffset;
        public long totalLength;

        public Listener1Model(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public long getCurrentOffset() {
            return currentOffset;
        }

        public long getTotalLength() {
            return totalLength;
        }
    }
}
