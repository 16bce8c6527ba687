/*
 * Holds one row of the activity display record table as a mutable bean. ActivityRecordDbHelper
 * builds it from a cursor and writes every property back as a column. The ten-argument constructor
 * stores values as given, while the mask constructor first swaps chosen arguments for defaults.
 * Non-null strings are expected throughout, and the helper turns NULL text columns into empty
 * strings to meet that.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.db;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

/**
 * How often one activity was shown to one user in one country: the key, the limits it was shown
 * under, the counts so far and the time of the last showing (milliseconds, as text).
 */
public final class ActivityRecord {
    @NotNull
    private String recordKey;
    @NotNull
    private String activityId;
    @NotNull
    private String openId;
    @NotNull
    private String countryCode;
    /**
     * Limits are kept as written; nothing in this class compares them with the counts.
     */
    private int totalLimit;
    private int dailyLimit;
    /**
     * The helper's open() deletes records whose endTime is positive and already past, so 0, the
     * default, keeps a record indefinitely.
     */
    private long endTime;
    private int totalCount;
    @NotNull
    private String lastTime;
    private int dailyCount;

    public ActivityRecord(@NotNull String recordKey, @NotNull String activityId, @NotNull String openId,
            @NotNull String countryCode, int totalLimit, int dailyLimit, long endTime, int totalCount,
            @NotNull String lastTime, int dailyCount) {
        this.recordKey = recordKey;
        this.activityId = activityId;
        this.openId = openId;
        this.countryCode = countryCode;
        this.totalLimit = totalLimit;
        this.dailyLimit = dailyLimit;
        this.endTime = endTime;
        this.totalCount = totalCount;
        this.lastTime = lastTime;
        this.dailyCount = dailyCount;
    }

    /**
     * Default-argument form: each bit of mask set takes that property's default ("" or 0).
     */
    public ActivityRecord(String recordKey, String activityId, String openId, String countryCode,
            int totalLimit, int dailyLimit, long endTime, int totalCount, String lastTime,
            int dailyCount, int mask, DefaultConstructorMarker marker) {
        // Bits map in argument order, from 1 for recordKey up to 512 for dailyCount. For example,
        // mask 768 (256 + 512) blanks lastTime and zeroes dailyCount, while the other eight
        // arguments pass through.
        this((mask & 1) != 0 ? "" : recordKey, (mask & 2) != 0 ? "" : activityId,
                (mask & 4) != 0 ? "" : openId, (mask & 8) != 0 ? "" : countryCode,
                (mask & 16) != 0 ? 0 : totalLimit, (mask & 32) != 0 ? 0 : dailyLimit,
                (mask & 64) != 0 ? 0L : endTime, (mask & 128) != 0 ? 0 : totalCount,
                (mask & 256) != 0 ? "" : lastTime, (mask & 512) != 0 ? 0 : dailyCount);
    }

    @NotNull
    public String getRecordKey() {
        return recordKey;
    }

    /**
     * Setting a new key does not move the stored row, because updateRecord matches on whatever key
     * this record carries when it is called.
     */
    public void setRecordKey(@NotNull String recordKey) {
        this.recordKey = recordKey;
    }

    @NotNull
    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(@NotNull String activityId) {
        this.activityId = activityId;
    }

    @NotNull
    public String getOpenId() {
        return openId;
    }

    public void setOpenId(@NotNull String openId) {
        this.openId = openId;
    }

    @NotNull
    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(@NotNull String countryCode) {
        this.countryCode = countryCode;
    }

    public int getTotalLimit() {
        return totalLimit;
    }

    public void setTotalLimit(int totalLimit) {
        this.totalLimit = totalLimit;
    }

    public int getDailyLimit() {
        return dailyLimit;
    }

    public void setDailyLimit(int dailyLimit) {
        this.dailyLimit = dailyLimit;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        // Counts change only through these setters; saving a change needs insertRecord or
        // updateRecord.
        this.totalCount = totalCount;
    }

    @NotNull
    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(@NotNull String lastTime) {
        this.lastTime = lastTime;
    }

    public int getDailyCount() {
        return dailyCount;
    }

    public void setDailyCount(int dailyCount) {
        this.dailyCount = dailyCount;
    }

    @NotNull
    @Override
    public String toString() {
        // Only the key, activity id, the two counts and lastTime appear; open id, country, limits
        // and end time are left out.
        return "ActivityRecord(recordKey=" + recordKey + ", activityId=" + activityId + ", totalCount="
                + totalCount + ", dailyCount=" + dailyCount + ", lastTime=" + lastTime + ")";
    }
}
