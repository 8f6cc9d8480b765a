package com.brivolix.framework.view.touch;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Small reflection helpers for PointerReflect. Failures surface as RuntimeException (the cause
 * kept), so callers decide whether to catch them.
 */
final class ReflectionHelper {

    private ReflectionHelper() {
    }

    /** Reads the static field fieldName of the class named className. */
    static Object getStaticField(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getField(fieldName);
            return field.get(null);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Calls the public method methodName(paramTypes) on target with args and returns its result. */
    static Object invokeMethod(Object target, String methodName, Class<?>[] paramTypes, Object[] args) {
        try {
            Method method = target.getClass().getMethod(methodName, paramTypes);
            return method.invoke(target, args);
        } catch (NoSuchMethodException | IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }
}
