/*
 * Holds one event for later reporting: its id, its key-value map and whether it also goes to
 * maintenance reporting. Equality, hashing and text are all built from these three fields.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.report;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CacheEventBean {

    @NotNull
    private String eventId;

    @NotNull
    private LinkedHashMap<String, String> eventMap;
    private boolean isAlsoReportToMaintenance;

    public CacheEventBean(@NotNull String eventId, @NotNull LinkedHashMap<String, String> eventMap, boolean alsoReportToMaintenance) {
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        Intrinsics.checkNotNullParameter(eventMap, "eventMap");
        this.eventId = eventId;
        // The map is stored by reference and getEventMap returns it as is, so later changes to the
        // caller's map show up in this bean and in its hash.
        this.eventMap = eventMap;
        this.isAlsoReportToMaintenance = alsoReportToMaintenance;
    }

    @NotNull
    public final String getEventId() {
        return this.eventId;
    }

    @NotNull
    public final LinkedHashMap<String, String> getEventMap() {
        return this.eventMap;
    }

    public final boolean isAlsoReportToMaintenance() {
        return this.isAlsoReportToMaintenance;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheEventBean)) {
            return false;
        }
        CacheEventBean cacheEventBean = (CacheEventBean) obj;
        // Kotlin's areEqual compares with equals, so two beans with equal ids and equal map
        // contents match even when the maps are different objects.
        return Intrinsics.areEqual((Object) this.eventId, (Object) cacheEventBean.eventId) && Intrinsics.areEqual((Object) this.eventMap, (Object) cacheEventBean.eventMap) && this.isAlsoReportToMaintenance == cacheEventBean.isAlsoReportToMaintenance;
    }

    @Override
    public int hashCode() {
        int result = (this.eventId.hashCode() * 31 + this.eventMap.hashCode()) * 31;
        int flag = this.isAlsoReportToMaintenance ? 1 : 0;
        // Adds 1 when the flag is true and 0 when it is false; for example, an id hash of 2, a map
        // hash of 5 and true give (2*31+5)*31+1 = 2078.
        return result + (flag != 0 ? 1 : flag);
    }

    @Override
    @NotNull
    public String toString() {
        return "CacheEventBean(eventId=" + this.eventId + ", eventMap=" + this.eventMap + ", alsoReportToMaintenance=" + this.isAlsoReportToMaintenance + ")";
    }
}
