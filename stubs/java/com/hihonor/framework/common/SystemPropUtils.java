// Stand-in for the framework common library (com.hihonor.framework.common, not available): reads system
// properties through the platform class named by the caller.
package com.hihonor.framework.common;

import java.lang.reflect.Method;

public final class SystemPropUtils {
    private SystemPropUtils() {
    }

    /**
     * Calls the static method {@code methodName(key, defaultValue)} of {@code className}, e.g.
     * android.os.SystemProperties.get; any failure gives defaultValue.
     */
    public static String getProperty(String methodName, String key, String className, String defaultValue) {
        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getMethod(methodName, String.class, String.class);
            Object value = method.invoke(null, key, defaultValue);
            return value instanceof String ? (String) value : defaultValue;
        } catch (Throwable e) {
            return defaultValue;
        }
    }
}
