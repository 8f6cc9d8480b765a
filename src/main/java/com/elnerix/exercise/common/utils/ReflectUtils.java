package com.elnerix.exercise.common.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射工具类
 */
public abstract class ReflectUtils {


    /**
     * 反射方法
     *
     * @param targetClazz 目标类 Class
     * @param invokeObj   调用方 Object
     * @param methodName  方法名
     * @param argsValues  参数值
     * @return result
     */
    public static Object invokeMethod(Class targetClazz, Object invokeObj, String methodName, Object... argsValues) {
        // Parameter types come from the arguments' runtime classes. A method declared with a
        // primitive, interface or supertype parameter is therefore not found. Every argument must
        // be non-null.
        try {
            Class[] argsTypes = null;
            if (argsValues != null) {
                argsTypes = new Class[argsValues.length];
                for (int i = 0; i < argsValues.length; i++)
                    argsTypes[i] = argsValues[i].getClass();
            }
            // getDeclaredMethod sees only methods declared on targetClazz itself, not inherited
            // ones. setAccessible lets private ones be called.
            Method method = targetClazz.getDeclaredMethod(methodName, argsTypes);
            method.setAccessible(true);
            // invokeObj may be null for static methods. A reflective failure is printed and yields
            // null, the same as a method that returns null.
            return method.invoke(invokeObj, argsValues);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 反射的方法
     *
     * @param className  目标类 Class.getName
     * @param invokeObj  调用方 Object
     * @param methodName 方法名
     * @param argsValues 参数值
     * @return result
     */
    public static Object invokeMethodByClassName(String className, Object invokeObj, String methodName, Object... argsValues) {
        Class targetClazz;
        try {
            // An unknown class name prints the error and returns null.
            targetClazz = Class.forName(className);
            return invokeMethod(targetClazz, invokeObj, methodName, argsValues);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


}
