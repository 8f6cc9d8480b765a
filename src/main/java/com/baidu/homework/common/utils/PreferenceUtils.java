/*
 * Stores and reads typed settings in SharedPreferences, keyed by enum constants that implement
 * PreferenceKey. A key's getNameSpace picks the file "com.baidu.homework.Preference." plus that
 * namespace, and its constant name is the entry key. The runtime type of its default value decides
 * which typed getter or putter get, set and saveDefault route to. Files are opened through
 * preferencesFor, which keeps one instance per namespace in a shared cache guarded by the class
 * lock. Getters return the stored entry if present and otherwise the key's default, and values of
 * other types are stored as JSON strings.
 */
package com.baidu.homework.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.collection.ArrayMap;

import app.callback.AppEnv;
import app.json.JsonUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * SharedPreference管理工具类
 */
public abstract class PreferenceUtils {

    /**
     * 偏好Key存储类
     */
    public interface PreferenceKey extends PreferenceNamespace {

        /**
         * 获取默认值
         * @return T
         */
        Object getDefaultValue();

        /**
         * 通过key获取值，类型由defaultValue决定
         * @return 返回存储的数据
         */
        default Object get() {
            return get(null);
        }

        /**
         * 通过key获取值，类型由defaultValue决定
         * @param objectType 数据类型
         * @return 返回存储的数据
         */
        default Object get(Class objectType) {
            // Each branch casts this to Enum, so an implementation that is not an enum fails with
            // ClassCastException. objectType matters only in the final JSON branch, where the
            // stored string is parsed into that class.
            Object value = getDefaultValue();
            if (value instanceof Boolean) {
                return PreferenceUtils.getBoolean((Enum) this);
            } else if (value instanceof Integer) {
                return PreferenceUtils.getInt((Enum) this);
            } else if (value instanceof Long) {
                return PreferenceUtils.getLong((Enum) this);
            } else if (value instanceof String) {
                return PreferenceUtils.getString((Enum) this);
            } else if (value instanceof Float) {
                return PreferenceUtils.getFloat((Enum) this);
            } else if (value instanceof Set) {
                return PreferenceUtils.getStringSet((Enum) this);
            } else {
                if (objectType == null) {
                    objectType = Object.class;
                }
                return PreferenceUtils.getObject((Enum) this, objectType);
            }
        }

        /**
         * 存储key对应的值，数值类型需与默认值类型一致
         * @param value 要写入的 值
         */
        default void set(Object value) {
            Object defValue = getDefaultValue();
            // Null removes the entry, so a later get returns the default again.
            if (value == null) {
                PreferenceUtils.remove((Enum) this);
                return;
            }
            // The value must have exactly the default's class: with default Integer 0, set(5L)
            // throws because Long differs from Integer. Sets may differ in class, for example a
            // HashSet for a LinkedHashSet default. With a null default no check is made and the
            // value falls through to putObject as JSON.
            if (defValue != null && defValue.getClass() != value.getClass()
                    && !(defValue instanceof Set && value instanceof Set)) {
                throw new RuntimeException("set value not match the default value type!");
            }
            if (defValue instanceof Boolean) {
                PreferenceUtils.putBoolean((Enum) this, (Boolean) value);
            } else if (defValue instanceof Integer) {
                PreferenceUtils.putInt((Enum) this, (Integer) value);
            } else if (defValue instanceof Long) {
                PreferenceUtils.putLong((Enum) this, (Long) value);
            } else if (defValue instanceof String) {
                PreferenceUtils.putString((Enum) this, (String) value);
            } else if (defValue instanceof Float) {
                PreferenceUtils.putFloat((Enum) this, (Float) value);
            } else if (defValue instanceof Set) {
                PreferenceUtils.putStringSet((Enum) this, (Set) value);
            } else {
                PreferenceUtils.putObject((Enum) this, value);
            }
        }
    }

    /**
     * 命名空间接口
     */
    public interface PreferenceNamespace {

        /**
         * 获取命名空间
         * @return 返回命名空间字符串
         */
        String getNameSpace();
    }

    /**
     * Maps each namespace string to its SharedPreferences, and is read and written only inside the
     * synchronized block in preferencesFor.
     */
    private static ArrayMap preferenceCache = new ArrayMap();

    /**
     * 获取指定文件的SharedPreference
     * @param prefName 文件名称
     * @return 返回Preference
     */
    public static SharedPreferences getPreferences(final String prefName) {
        // The anonymous namespace adds the prefix "out.", so getPreferences("a") opens the file
        // "com.baidu.homework.Preference.out.a" through the same cache the enum keys use.
        return preferencesFor(new PreferenceNamespace() {
            @Override
            public String getNameSpace() {
                return "out." + prefName;
            }
        });
    }

    /**
     * 获取Boolean类型的值
     * @param preference 偏好key
     * @return 返回存储值
     */
    public static boolean getBoolean(Enum preference) {
        SharedPreferences pref = preferencesFor((PreferenceNamespace) preference);
        String key = getKey(preference);
        // contains is checked first so that a stored false can be told apart from an absent entry.
        // An absent entry yields the key's default, or false when that default is null. An entry
        // stored under another type makes getBoolean throw ClassCastException.
        return pref.contains(key) ? pref.getBoolean(key, false) : (Boolean) resolveDefault(preference, Boolean.FALSE);
    }

    /**
     * Falls back to the key's default on any failure, such as an entry of another type or a
     * preference that is not a PreferenceNamespace.
     */
    public static boolean getBooleanSafe(Enum preference) {
        try {
            return getBoolean(preference);
        } catch (Throwable e) {
            return (Boolean) resolveDefault(preference, Boolean.FALSE);
        }
    }

    /**
     * preference must implement PreferenceKey, and def applies only when the key's own default is
     * null.
     */
    private static Object resolveDefault(Object preference, Object def) {
        Object defValue = ((PreferenceKey) preference).getDefaultValue();
        return defValue != null ? defValue : def;
    }

    /**
     * 获取Flaot类型的值
     * @param preference 偏好key
     * @return 返回存储值
     */
    public static float getFloat(Enum preference) {
        SharedPreferences pref = preferencesFor((PreferenceNamespace) preference);
        String key = getKey(preference);
        // A non-null default must be a Float or the cast throws, while a null default gives 0.
        return pref.contains(key) ? pref.getFloat(key, 0) : (Float) resolveDefault(preference, Float.valueOf(0));
    }

    /**
     * 获取Int类型的值
     * @param preference 偏好key
     * @return 返回存储值
     */
    public static int getInt(Enum preference) {
        SharedPreferences pref = preferencesFor((PreferenceNamespace) preference);
        String key = getKey(preference);
        // Example: an absent entry whose default is 3 returns 3, and an absent entry with a null
        // default returns 0.
        return pref.contains(key) ? pref.getInt(key, 0) : (Integer) resolveDefault(preference, Integer.valueOf(0));
    }

    /**
     * 获取Long类型的值
     * @param preference 偏好key
     * @return 返回存储值
     */
    public static Long getLong(Enum preference) {
        SharedPreferences pref = preferencesFor((PreferenceNamespace) preference);
        String key = getKey(preference);
        return pref.contains(key) ? pref.getLong(key, 0) : (Long) resolveDefault(preference, Long.valueOf(0));
    }

    /**
     * 获取Object类型的值
     * @param preference 偏好key
     * @param objectType 数据类实类型
     * @return 返回存储值
     */
    public static Object getObject(Enum preference, Class objectType) {
        SharedPreferences pref = preferencesFor((PreferenceNamespace) preference);
        String key = getKey(preference);
        // Unlike the typed getters there is no fallback here, so an absent entry returns the key's
        // default as it is, which may be null.
        return pref.contains(key) ? JsonUtils.fromJson(pref.getString(key, null), objectType) : ((PreferenceKey) preference).getDefaultValue();
    }

    public static String getKey(Enum preference) {
        // Entries are keyed by the constant name, so renaming a constant means previously stored
        // values are no longer found.
        return preference.name();
    }

    /**
     * 获取String类型的值
     * @param preference 偏好key
     * @return 返回存储值
     */
    public static String getString(Enum preference) {
        SharedPreferences pref = preferencesFor((PreferenceNamespace) preference);
        String key = getKey(preference);
        // An absent entry with a null default returns null.
        return pref.contains(key) ? pref.getString(key, null) : (String) resolveDefault(preference, null);
    }

    /**
     * 获取Set<String>类型的值
     * @param preference 偏好key
     * @return 返回存储值
     */
    public static Set getStringSet(Enum preference) {
        SharedPreferences pref = preferencesFor((PreferenceNamespace) preference);
        String key = getKey(preference);
        // An absent entry with a null default gets a new empty LinkedHashSet on each call.
        return pref.contains(key) ? pref.getStringSet(key, null) : (Set) resolveDefault(preference, new LinkedHashSet());
    }

    public static boolean contains(Enum preference) {
        return preferencesFor((PreferenceNamespace) preference).contains(getKey(preference));
    }

    /**
     * Opens the namespace's file ahead of use without adding it to preferenceCache. A null
     * namespace string does nothing.
     */
    public static void openNamespace(Context context, PreferenceUtils.PreferenceNamespace namespace) {
        String namespaceString = namespace.getNameSpace();
        if (namespaceString == null) {
            return;
        }
        openPreferences(context, namespaceString);
    }

    public static void openPreferences(Context context, String preferencename) {
        if (context != null) {
            try {
                // The returned instance is discarded because only opening the file is wanted, and
                // any failure is swallowed.
                context.getSharedPreferences("com.baidu.homework.Preference." + preferencename, Context.MODE_PRIVATE);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 删除preference对应的数据
     * @param preference 偏好key
     */
    public static void remove(Enum preference) {
        SharedPreferences pref = preferencesFor((PreferenceNamespace) preference);
        String key = getKey(preference);
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(key);
        editor.apply();
    }

    private static SharedPreferences preferencesFor(PreferenceUtils.PreferenceNamespace namespace) {
        // getNameSpace is called before the lock is taken.
        String tmpNamespace = namespace.getNameSpace();
        synchronized (PreferenceUtils.class) {
            SharedPreferences local = (SharedPreferences) preferenceCache.get(tmpNamespace);
            // On a miss the file is opened from the application Context supplied by AppEnv and
            // then cached, so every later call for the same namespace returns the same instance.
            if (local == null && preferenceCache.get(tmpNamespace) == null) {
                local = AppEnv.getApplication().getSharedPreferences("com.baidu.homework.Preference." + tmpNamespace, Context.MODE_PRIVATE);
                preferenceCache.put(tmpNamespace, local);
            } else if (local == null) {
                local = (SharedPreferences) preferenceCache.get(tmpNamespace);
            }
            return local;
        }
    }

    public static void saveDefault(Enum preference) {
        // Writes the default explicitly so that contains becomes true. A null default reaches
        // putObject, which removes the entry instead.
        Object value = ((PreferenceKey) preference).getDefaultValue();
        if (value instanceof Boolean) {
            putBoolean(preference, (Boolean) value);
        } else if (value instanceof Integer) {
            putInt(preference, (Integer) value);
        } else if (value instanceof Long) {
            putLong(preference, (Long) value);
        } else if (value instanceof String) {
            putString(preference, (String) value);
        } else if (value instanceof Float) {
            putFloat(preference, (Float) value);
        } else if (value instanceof Set) {
            putStringSet(preference, (Set) value);
        } else {
            putObject(preference, value);
        }
    }


    /**
     * 存储Boolean类型值
     * @param preference 偏好key
     * @param value
     */
    public static void putBoolean(Enum preference, boolean value) {
        SharedPreferences.Editor editor = preferencesFor((PreferenceNamespace) preference).edit();
        editor.putBoolean(getKey(preference), value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        editor.apply();
    }

    /**
     * Any failure, including a preference that is not a PreferenceNamespace, is dropped and
     * nothing is written.
     */
    public static void putBooleanSafe(Enum preference, boolean value) {
        try {
            putBoolean(preference, value);
        } catch (Throwable e) {
        }

    }

    /**
     * 存储Float类型值
     * @param preference 偏好key
     * @param value
     */
    public static void putFloat(Enum preference, float value) {
        SharedPreferences.Editor editor = preferencesFor((PreferenceNamespace) preference).edit();
        editor.putFloat(getKey(preference), value);
        editor.apply();
    }

    /**
     * 存储Int类型值
     * @param preference 偏好key
     * @param value
     */
    public static synchronized void putInt(Enum preference, int value) {
        // static synchronized locks PreferenceUtils.class, which is the same monitor
        // preferencesFor takes, so that nested lock is simply re-entered.
        SharedPreferences.Editor editor = preferencesFor((PreferenceNamespace) preference).edit();
        editor.putInt(getKey(preference), value);
        editor.apply();
    }

    /**
     * 存储Long类型值
     * @param preference 偏好key
     * @param value
     */
    public static synchronized void putLong(Enum preference, long value) {
        SharedPreferences.Editor editor = preferencesFor((PreferenceNamespace) preference).edit();
        editor.putLong(getKey(preference), value);
        editor.apply();
    }

    /**
     * 存储Object类型值，以JSON字符串保存，为null时删除
     * @param preference 偏好key
     * @param value
     */
    public static void putObject(Enum preference, Object value) {
        SharedPreferences pref = preferencesFor((PreferenceNamespace) preference);
        // Null removes the entry rather than storing JSON text for it.
        if (value == null) {
            remove(preference);
        } else {
            // This JSON text is read back by getObject through JsonUtils.fromJson, using the class
            // the caller passes.
            String json = JsonUtils.toJson(value);
            String key = getKey(preference);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(key, json);
            editor.apply();
        }
    }

    /**
     * 存储String类型值
     * @param preference 偏好key
     * @param value
     */
    public static synchronized void putString(Enum preference, String value) {
        SharedPreferences.Editor editor = preferencesFor((PreferenceNamespace) preference).edit();
        editor.putString(getKey(preference), value);
        editor.apply();
    }

    /**
     * 存储Set<String>类型值
     * @param preference 偏好key
     * @param value
     */
    public static void putStringSet(Enum preference, Set value) {
        SharedPreferences.Editor editor = preferencesFor((PreferenceNamespace) preference).edit();
        editor.putStringSet(getKey(preference), value);
        editor.apply();
    }
}
