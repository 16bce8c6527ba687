/*
 * Message pairing an action string with an optional payload of any type. The one-argument
 * constructor leaves data null.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChannelMsg {
    @NotNull
    private String action;
    @Nullable
    private Object data;

    public ChannelMsg(@NotNull String action) {
        this.action = "";
        this.action = action;
    }

    @NotNull
    public final String getAction() {
        return this.action;
    }

    public final void setAction(@NotNull String action) {
        this.action = action;
    }

    @Nullable
    public final Object getData() {
        // data is a plain Object, so readers must check for null and cast to whatever type the
        // sender used for that action.
        return this.data;
    }

    public final void setData(@Nullable Object data) {
        this.data = data;
    }

    public ChannelMsg(@NotNull String action, @Nullable Object data) {
        this.action = "";
        this.action = action;
        this.data = data;
    }


}
