package app.share;

import java.lang.reflect.Method;

/**
 * Calls an optional one-argument method on an object by name, if its class (or a superclass)
 * declares it; a missing method is not an error.
 */
public abstract class ReflectUtils {

    public static Object invokeMethod(Object target, String methodName, Class<?> paramType, Object arg) {
        if (target == null) {
            return null;
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(methodName, paramType);
                method.setAccessible(true);
                return method.invoke(target, arg);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static Object invoke(Object target, String methodName, Class<?> paramType, Object arg) {
        return invokeMethod(target, methodName, paramType, arg);
    }
}
