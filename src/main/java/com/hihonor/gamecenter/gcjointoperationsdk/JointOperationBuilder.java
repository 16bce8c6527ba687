/*
 * Collects SDK startup settings through chained setters, each of which returns the same builder,
 * and turns them into the single process-wide GCJointOperation in build(). The null check and the
 * creation share the class lock on GCJointOperation, so only the first build() in a process uses
 * its builder's values.
 */
package com.hihonor.gamecenter.gcjointoperationsdk;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class JointOperationBuilder {
    private boolean logEnabled;
    private int channel;


    @NotNull
    private String appId = "";
    @NotNull
    private String cpCloudUrl = "";

    public final boolean isLogEnabled() {
        return this.logEnabled;
    }

    @NotNull
    public final String getAppId() {
        return this.appId;
    }


    @NotNull
    public final String getCpCloudUrl() {
        return this.cpCloudUrl;
    }

    @NotNull
    public final JointOperationBuilder setLogEnabled(boolean z) {
        this.logEnabled = z;
        return this;
    }

    @NotNull
    public final JointOperationBuilder setAppId(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "appId");
        this.appId = str;
        return this;
    }

    @NotNull
    public final JointOperationBuilder setCpCloudUrl(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "cpCloudUrl");
        this.cpCloudUrl = str;
        return this;
    }

    @NotNull
    public final JointOperationBuilder setChannel(int i) {

        this.channel = i;
        return this;
    }

    @NotNull
    public final GCJointOperation build() {
        GCJointOperation defaultInstance;
        // Locking on the GCJointOperation class makes the null check and the assignment one step,
        // so two threads building at once cannot each create an instance.
        synchronized (GCJointOperation.class) {
            if (GCJointOperation.Companion.getDefaultInstance() == null) {
                GCJointOperation.Companion.setDefaultInstance(new GCJointOperation(this));
            } else {
                // A later build() does not replace the existing instance: this builder's settings
                // are dropped and the earlier instance is returned below.
                GCLog.Companion.e("Default instance already exists. builder failure.");
            }
            defaultInstance = GCJointOperation.Companion.getDefaultInstance();
            Intrinsics.checkNotNull(defaultInstance);
        }
        return defaultInstance;
    }
}
