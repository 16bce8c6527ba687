/*
 * Request base holding the TerminalInfos object that Gson writes under the key "tInfo".
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public class BaseReqs {
    @Expose
    @SerializedName("tInfo")
    @Nullable
    private TerminalInfos terminalInfo;

    @Nullable
    public final TerminalInfos getTerminalInfo() {
        return this.terminalInfo;
    }

    public final void setTerminalInfo(@Nullable TerminalInfos terminalInfo) {
        this.terminalInfo = terminalInfo;
    }

    /**
     * Declared with a void return type, this is an ordinary empty method, not a constructor, so
     * calling it has no effect.
     */
    public final void BaseReqs() {
    }

}
