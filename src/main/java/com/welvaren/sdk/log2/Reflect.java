/*
 * Reads a field or calls a method on a class looked up by name, optionally through a given
 * ClassLoader, and returns a caller-supplied default whenever an exception is thrown. Both core
 * methods share one flow. They check that argument arrays match their type arrays, load the class,
 * and build an instance through a constructor unless isStatic is set. They then reach the member
 * with access checks turned off. The short overloads target static members through the default
 * class lookup.
 */
package com.welvaren.sdk.log2;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Reflect {
    public static Object getFieldValue(ClassLoader classLoader, String className,
                                       Class[] paramsTypeArr, Object[] paramsArr,
                                       String fieldName, boolean isStatic,
                                       Object defaultValue) {
        Object object = null;
        try {
            boolean isParams = paramsTypeArr != null && paramsTypeArr.length > 0;
            // True when there are no constructor params or the values don't match the types;
            // combined with isParams below, the body runs only with no params or a value array of
            // matching length.
            boolean isUscParams = (!isParams || (paramsArr == null || paramsArr.length != paramsTypeArr.length));
            //不存在不合法的参数
            if (!isParams || !isUscParams) {
                if (!StringUtils.isEmpty(className) && !StringUtils.isEmpty(fieldName)) {
                    Class cls;
                    if (null != classLoader) {
                        cls = Class.forName(className, true, classLoader);
                    } else {
                        cls = Class.forName(className);
                    }
                    Object reflectInstance = null;
                    if (isParams) {
                        // The public constructor is looked up whenever types are given, even for
                        // static access, so a missing constructor still yields the default.
                        Constructor constructor = cls.getConstructor(paramsTypeArr);
                        if (!isStatic) {
                            reflectInstance = constructor.newInstance(paramsArr);
                        }
                    } else {
                        if (!isStatic) {
                            reflectInstance = cls.newInstance();
                        }
                    }
                    // getDeclaredField finds only fields declared on this class itself, not
                    // inherited ones; with a null instance, Field.get reads a static field.
                    Field fieldName1 = cls.getDeclaredField(fieldName);
                    if (!fieldName1.isAccessible()) {
                        fieldName1.setAccessible(true);
                    }
                    object = fieldName1.get(reflectInstance);
                }
            }
        } catch (Exception e) {
        }
        // A null field value cannot be told apart from a failure: both give defaultValue.
        return null != object ? object : defaultValue;
    }

    public static Object invokeMethod(ClassLoader classLoader, String className,
                                      Class[] classParamsType, Object[] classParams,
                                      String methodName, boolean isStatic,
                                      Object defaultValue, Class[] methodParamsType,
                                      Object... methodParams
    ) {
        Object result = null;
        try {
            boolean isClassParams = classParamsType != null && classParamsType.length > 0;
            // Unlike getFieldValue, the checks here are written positively: each type array must
            // be absent, or its value array must have equal length.
            boolean isClassUsc = (!isClassParams || (classParams != null && classParams.length == classParamsType.length));
            boolean isMethodParams = methodParamsType != null && methodParamsType.length > 0;
            boolean isMethodUsc = (!isMethodParams || (methodParams != null && methodParams.length == methodParamsType.length));
            if (isClassUsc && isMethodUsc && !StringUtils.isEmpty(className) && !StringUtils.isEmpty(methodName)) {
                Class cls;
                if (classLoader != null) {
                    cls = Class.forName(className, true, classLoader);
                } else {
                    cls = Class.forName(className);
                }
                Object reflectMethodInstance = null;
                if (isClassParams) {
                    Constructor constructor = cls.getConstructor(classParamsType);
                    if (!isStatic) {
                        reflectMethodInstance = constructor.newInstance(classParams);
                    }
                } else {
                    if (!isStatic) {
                        reflectMethodInstance = cls.newInstance();
                    }
                }
                Method method;
                if (isMethodParams) {
                    // Also limited to methods declared on this class, matched by exact parameter
                    // types.
                    method = cls.getDeclaredMethod(methodName, methodParamsType);
                } else {
                    method = cls.getDeclaredMethod(methodName);
                }

                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }

                if (null != reflectMethodInstance) {
                    if (isMethodParams) {
                        result = method.invoke(reflectMethodInstance, methodParams);
                    } else {
                        result = method.invoke(reflectMethodInstance);
                    }
                } else {
                    if (isMethodParams) {
                        // For a static method, Method.invoke ignores the receiver, so passing the
                        // Class object works; a non-static method reached here throws, and the
                        // default is returned.
                        result = method.invoke(cls, methodParams);
                    } else {
                        result = method.invoke(cls);
                    }
                }
            }
            // A method returning null, or a void method, also yields defaultValue.
            return null != result ? result : defaultValue;
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public static Object getFieldValue(String className, String fieldName, Object defaultValue) {
        // Null constructor arrays with isStatic set to true mean no instance is created.
        return getFieldValue(null, className, null, null, fieldName, true, defaultValue);
    }

    public static Object invokeMethod(String className, String methodName,
                                      Object defaultValue,
                                      Class[] methodParamsType, Object... methodParams) {
        return invokeMethod(null, className, null, null, methodName, true, defaultValue, methodParamsType, methodParams);
    }

    public static Object invokeMethodNoArgs(String className, String methodName, Object defaultValue) {
        // Empty arrays count as no parameters, so the zero-argument overload of the method is
        // looked up.
        return invokeMethod(null, className, null, null, methodName, true, defaultValue, new Class[]{}, new Object[]{});
    }
}
