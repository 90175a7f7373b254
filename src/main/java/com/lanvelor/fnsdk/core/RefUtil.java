package com.lanvelor.fnsdk.core;

import java.lang.reflect.Method;

/**
 * 反射调用工具, 出错时返回null(如类或方法不存在)
 */
public class RefUtil {

    public static Object invokeStatic(String className, String methodName, Class<?>[] types, Object[] args) {
        try {
            Method method = Class.forName(className).getMethod(methodName, types == null ? new Class<?>[0] : types);
            return method.invoke(null, args == null ? new Object[0] : args);
        } catch (Throwable e) {
            LogUtil.i("invokeStatic " + className + "." + methodName + " fail: " + e);
            return null;
        }
    }

    public static Object invoke(Object target, String methodName, Class<?>[] types, Object[] args) {
        if (target == null) {
            return null;
        }
        try {
            Method method = target.getClass().getMethod(methodName, types == null ? new Class<?>[0] : types);
            return method.invoke(target, args == null ? new Object[0] : args);
        } catch (Throwable e) {
            LogUtil.i("invoke " + target.getClass().getName() + "." + methodName + " fail: " + e);
            return null;
        }
    }
}
