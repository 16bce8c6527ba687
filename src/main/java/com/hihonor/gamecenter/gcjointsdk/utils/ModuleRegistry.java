/*
 * Lazily creates and caches one implementation object for each service interface, keyed by the
 * interface's binary name. A static table, filled once when the class loads, maps each interface
 * name to an implementation class name. getService first checks the cache. On a miss it locks the
 * cache and checks again, then builds the object through its no-arg constructor, logs it and
 * stores it, so later calls for the same interface get the same object. Any failure, including a
 * checked reflection exception, is rethrown as is without being declared.
 */
package com.hihonor.gamecenter.gcjointsdk.utils;

import com.hihonor.gamecenter.common.dialog.DialogHandler;
import com.hihonor.gamecenter.gcjointsdk.account.SdkLoginManager;
import com.hihonor.gamecenter.gcjointsdk.dialog.impl.DialogManagerImpl;
import com.hihonor.gamecenter.gcjointsdk.feature.pay.PayVipHint;
import com.hihonor.gamecenter.gcjointsdk.init.InitEngine;
import com.hihonor.gamecenter.module.account.IAccountModule;
import com.hihonor.gamecenter.module.init.IInitModule;
import com.hihonor.gamecenter.module.pay.IPayModule;
import com.hihonor.gamecenter.module.privacy.listener.IPrivacyModule;
import com.hihonor.gamecenter.module.update.IUpdateModule;
import com.hihonor.update.AppUpdateManager;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 模块服务注册表
 * 使用反射创建各模块的服务实例
 */
public final class ModuleRegistry {
    /**
     * Log tag passed to GCLog when a new service object is created.
     */
    private static final String TAG = "s_c_620hnr";
    /**
     * Both maps are static, so all registry state lives at class level and this instance only
     * gives callers a receiver.
     */
    public static final ModuleRegistry INSTANCE = new ModuleRegistry();
    /**
     * Holds at most one object per interface name, added on the first successful request and never
     * removed.
     */
    private static final HashMap<String, Object> services = new HashMap<>(); // 存储服务实例
    /**
     * Two interfaces, account and privacy, map to the same implementation class. Each still gets
     * its own instance because the cache key is the interface name, not the class name.
     */
    private static final HashMap<String, String> serviceClassNames = new HashMap<>(); // 存储服务类名

    // 静态初始化，注册所有服务名称
    static {
        // 注册账户服务
        serviceClassNames.put(
                IAccountModule.class.getName(),
                SdkLoginManager.class.getCanonicalName()
        );
        // 注册弹窗管理
        serviceClassNames.put(
                DialogHandler.class.getName(),
                DialogManagerImpl.class.getCanonicalName()
        );
        // 注册支付服务
        serviceClassNames.put(
                IPayModule.class.getName(),
                PayVipHint.class.getCanonicalName()
        );

        // 注册隐私管理
        serviceClassNames.put(
                IPrivacyModule.class.getName(),
                SdkLoginManager.class.getCanonicalName()
        );

        // 注册升级服务
        serviceClassNames.put(
                IUpdateModule.class.getName(),
                AppUpdateManager.class.getCanonicalName()
        );

        // 注册初始化服务
        serviceClassNames.put(
                IInitModule.class.getName(),
                InitEngine.class.getCanonicalName()
        );

    }

    // 私有构造函数，确保单例
    private ModuleRegistry() {}

    /**
     * 根据服务接口获取服务实例，首次获取时通过反射创建并缓存
     *
     * @param serviceClass 服务接口
     */
    @SuppressWarnings({"unchecked"})
    public final <T> T getService(@NotNull Class<T> serviceClass) {
        // Every Throwable from the lookup, from Class.forName or from the constructor goes to
        // sneakyThrow. An interface with no entry in the table makes className null, and
        // Class.forName then fails.
        try {
            // 尝试从已存在的服务映射中获取实例
            Object obj = services.get(serviceClass.getName());
            // 如果实例为空，则尝试创建新的实例
            if (obj == null) {
                // 使用同步块确保线程安全
                synchronized (ModuleRegistry.services) {
                    // 再次从已存在的服务映射中获取实例
                    obj = services.get(serviceClass.getName());
                    // 如果实例仍为空，则尝试创建新的实例
                    if (obj == null) {
                        // 获取类的全限定名
                        String className = serviceClassNames.get(serviceClass.getName());
                        // 创建新的实例
                        //noinspection deprecation
                        obj = Class.forName(className).newInstance();
                        // 记录日志
                        GCLog.Companion.d(TAG, Intrinsics.stringPlus("service=", obj));
                        // 将新创建的实例放入服务映射中
                        services.put(serviceClass.getName(), obj);
                    }
                }
            }
               // This cast is unchecked. If the registered class does not implement T, the error
               // appears in the caller where the result is used as T, not here.
               return (T) obj;
        } catch (Throwable throwable) {
            // sneakyThrow always throws, so this throw is never reached. It only gives the
            // compiler a throw where it expects a return.
            throw sneakyThrow(throwable);
        }
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
        // E is inferred as RuntimeException at the call site, so no checked exception has to be
        // declared. The cast is erased, so the original Throwable propagates unchanged.
        throw (E) throwable;
    }
}
