/*
 * Initialization service contract, which ModuleRegistry resolves to an InitEngine instance.
 * startInit takes the InitParams together with a connect timeout, a mock flag and a result
 * callback.
 */
package com.hihonor.gamecenter.module.init;

import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.module.init.config.InitParams;

import org.jetbrains.annotations.NotNull;

/**
 * 模块初始化接口
 */
public interface IInitModule {

     void startInit(@NotNull InitParams params, int connectTimeout,
                           boolean isMock, @NotNull APICallback apiCallback) ;

     void initSdk() ;

     void destroy() ;

}
