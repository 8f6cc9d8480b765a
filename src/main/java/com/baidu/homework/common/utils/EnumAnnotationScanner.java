/*
 * Writes default preference values for enum constants marked with Observed. refresh first clears
 * the entity state in Net and then scans every registered class. If the enum class itself carries
 * Observed, all of its constants are handled; otherwise only constants whose own field carries the
 * annotation are handled. Each handled constant goes to PreferenceUtils.saveDefault. The registry
 * starts with LoginModulePreference and accepts more classes through registerClasses.
 */
package com.baidu.homework.common.utils;

import com.baidu.homework.common.login.LoginModulePreference;
import com.baidu.homework.common.net.Net;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class EnumAnnotationScanner {
    /**
     * A copy-on-write list, so the loop in refresh iterates over a stable snapshot; it is seeded
     * through an anonymous-subclass initializer.
     */
    private static final CopyOnWriteArrayList<Class<?>> registeredClasses = new CopyOnWriteArrayList<Class<?>>() {

        {
            add(LoginModulePreference.class);
        }
    };

    /**
     * 可以添加需要检测的enum
     */
    public synchronized static void registerClasses(Collection classes) {
        // Classes are appended as given, and a class added twice is scanned twice on each refresh.
        registeredClasses.addAll(classes);
    }

    /**
     * 被Observed注解的enum，其所有enum项都会被处理；也可以只注解单个enum项
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Observed {}

    /**
     * 清除网络实体后，检查之前注册的所有class里有没有被Observed注解的内容并处理
     */
    public synchronized static void refresh() {
        Net.clearEntity();
        for (Class<?> clazz: registeredClasses) {
            // Each class is scanned in its own try, so one class that fails does not stop the
            // rest.
            try {scanClass(clazz);} catch (Exception e) { e.printStackTrace(); }
        }
    }

    public static void scanClass(Class clazz) {
        // Classes that are not enums are ignored.
        if (clazz.isEnum()) {
            if (clazz.isAnnotationPresent(Observed.class)) {
                handleAnnotatedEnum(clazz);
            } else {
                // The cast requires the enum to implement PreferenceUtils.PreferenceKey; otherwise
                // a ClassCastException is thrown, which refresh catches.
                PreferenceUtils.PreferenceKey[] preferenceKeys = (PreferenceUtils.PreferenceKey[]) clazz.getEnumConstants();
                for (PreferenceUtils.PreferenceKey key : preferenceKeys) {
                    Enum preferenceKey = (Enum) key;
                    try {
                        // Each enum constant is a field of its class with the same name, so the
                        // Observed annotation on a single constant is read from that field.
                        Field field = clazz.getDeclaredField(preferenceKey.name());
                        if (field.isAnnotationPresent(Observed.class)) {
                            handleEnumConstant(preferenceKey);
                        }
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 扫描枚举类里所有项，进行处理
     */
    private static void handleAnnotatedEnum(Class clazz) {
        PreferenceUtils.PreferenceKey[] constants = (PreferenceUtils.PreferenceKey[]) clazz.getEnumConstants();
        for (PreferenceUtils.PreferenceKey constant : constants) {
            handleEnumConstant((Enum) constant);
        }
    }

    /**
     * 处理配置项
     */
    private static void handleEnumConstant(Enum preferenceKey) {
        PreferenceUtils.saveDefault(preferenceKey);
    }
}
