/*
 * Builds one shared Gson that accepts loosely typed replies and post-processes parsed objects.
 * Booleans may arrive as numbers or strings, primitive doubles may arrive as numeric strings, and
 * enums travel as their ordinal index. A factory for plain user classes drops null members before
 * parsing. It then passes each instance field through a FieldHook, which keeps current values,
 * decrypts @Encrypted strings and strips nulls from List fields. getGson creates the instance
 * lazily under a class lock, so every caller after the first gets the same configured object.
 */
package app.json;

import app.annotation.Encrypted;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class GsonFactory {
    /**
     * Written once inside the synchronized block; volatile makes the fully built instance visible
     * to threads that read it without taking the lock.
     */
    private static volatile Gson gson;

    /**
     * Registered only for primitive double. A number token is read as is. A string is parsed, and
     * text that is not a number, such as "abc", yields 0.0 rather than an error. Any other token,
     * JSON null included, throws IllegalStateException; inside objects handled by
     * FieldHookFactory, null members are removed first and never reach this adapter.
     */
    private static final TypeAdapter doubleAdapter = new TypeAdapter() {
        @Override
        public Double read(JsonReader jsonReader) throws IOException {
            JsonToken peek = jsonReader.peek ();
            switch (peek) {
                case NUMBER:
                    return jsonReader.nextDouble ();
                case STRING:
                    try {
                        return Double.parseDouble(jsonReader.nextString ());
                    } catch (NumberFormatException e) {
                        return 0.0;
                    }
                default:
                    throw new IllegalStateException("Expected DOUBLE or STRING but was " + peek);
            }
        }

        @Override
        public void write(JsonWriter out, Object obj) throws IOException {
            writeDouble(out, (Double) obj);
        }

        public void writeDouble(JsonWriter out, Double value)
                throws IOException {
            out.value(value);
        }
    };

    /**
     * Registered for both Boolean and boolean. Numbers map by a non-zero test, so 0 is false and 2
     * or -1 are true. Strings go through Boolean.parseBoolean, so only "true" in any letter case
     * gives true, and "1" gives false. JSON null yields null.
     */
    private static final TypeAdapter booleanAdapter = new TypeAdapter() {
        @Override
        public Boolean read(JsonReader reader)
                throws IOException {
            JsonToken peek = reader.peek();
            switch (peek) {
                case NUMBER:
                    return reader.nextLong() == 0L ? false : true;
                case BOOLEAN:
                    return reader.nextBoolean();
                case STRING:
                    return Boolean.parseBoolean(reader.nextString());
                case NULL:
                    reader.nextNull();
                    return null;
                default:
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
            }
        }

        @Override
        public void write(JsonWriter out, Object obj) throws IOException {
            writeBoolean(out, (Boolean) obj);
        }

        public void writeBoolean(JsonWriter out, Boolean value)
                throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value (value);
            }
        }

    };

    /**
     * Double-checked locking: the first null test skips the lock once the instance is built, and
     * the second stops two threads that both saw null from building it twice.
     */
    public static Gson getGson() {
        if (gson == null) {
            synchronized (GsonFactory.class) {
                if (gson == null) {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.registerTypeAdapterFactory(new FieldHookFactory(new FieldHook() {
                        @Override
                        public Object a(Field field, Object t, Object owner) {
                            // A null value keeps the field's current value
                            if (t == null) {
                                try {
                                    // The caller passes the field's own value, so this read
                                    // returns the same null and nothing is written back; a failing
                                    // read also returns null.
                                    t = field.get(owner);
                                } catch (Throwable e) {
                                    return null;
                                }

                                if (t == null) {
                                    return null;
                                }

                                return t;
                            }

                            // Fields marked with @Encrypted are decrypted after parsing
                            if (String.class.equals(field.getType ())) {

                                // A decryption failure, including a missing Decryptor, throws out
                                // of the hook; the loop in FieldHookFactory swallows it, so the
                                // field keeps the encrypted text.
                                if (field.getAnnotation (Encrypted.class) != null && t != null) {
                                    t = DecryptorHolder.decrypt (t.toString());
                                }
                            } else if (List.class.equals(field.getType ())) {
                                try {
                                    // Removes null elements in place, so ["a", null, "b"] becomes
                                    // ["a", "b"]; an unmodifiable list throws, and that is
                                    // ignored.
                                    if (t instanceof List) {
                                        ((List) t).removeAll (Collections.singleton (null));
                                    }
                                } catch (Throwable ignored) {

                                }

                                if (field.getAnnotation (Encrypted.class) != null && t != null) {
                                    List<String> list = (List<String>) t;
                                    // Decrypts in place up to the first non-String element, so for
                                    // ["x", 3, "y"] only "x" is decrypted. If decryption throws
                                    // midway, the elements before the failure stay decrypted. The
                                    // size can be read once because set never changes it.
                                    for (int i = 0, size = list.size (); i < size; i++) {
                                        Object item = list.get (i);
                                        if (item instanceof String) {
                                            list.set (i, DecryptorHolder.decrypt ((String) item));
                                        } else {
                                            break;
                                        }
                                    }
                                }
                            }

                            // Every other field type, and any String without @Encrypted, comes
                            // back as the same reference, so nothing is written for it.
                            return t;
                        }
                    }));

                    // Gson matches these registrations by exact type, so Boolean needs both forms;
                    // doubles are registered only in primitive form, so Double fields keep Gson's
                    // default handling.
                    gsonBuilder.registerTypeAdapter(Boolean.class, booleanAdapter);
                    gsonBuilder.registerTypeAdapter(boolean.class, booleanAdapter);
                    gsonBuilder.registerTypeAdapter(double.class, doubleAdapter);
                    // Enums are read and written by their ordinal
                    gsonBuilder.registerTypeAdapterFactory(new TypeAdapterFactory() {
                        @Override
                        public TypeAdapter create(final Gson gson, final TypeToken typeToken) {
                            // getEnumConstants returns null for a non-enum class; the isEnum check
                            // then returns null so Gson tries other factories.
                            Class<Object> rawType = (Class<Object>) typeToken.getRawType();
                            final Object[] enumConstants = rawType.getEnumConstants();
                            if (!rawType.isEnum()) {
                                return null;
                            }
                            return new TypeAdapter() {
                                public Object read (JsonReader jsonReader) throws IOException {
                                    if (jsonReader.peek() == JsonToken.NULL) {
                                        jsonReader.nextNull();
                                        return null;
                                    }
                                    try {
                                        // The integer is used as an ordinal: with constants {LOW,
                                        // HIGH}, 1 gives HIGH, while 5 or -1 fall back to LOW, the
                                        // first constant.
                                        return enumConstants[jsonReader.nextInt()];
                                    } catch (ArrayIndexOutOfBoundsException e) {
                                        return enumConstants[0];
                                    }
                                }

                                @Override
                                public void write(JsonWriter jsonWriter, Object obj) throws IOException {
                                    if (obj == null) {
                                        jsonWriter.nullValue();
                                    } else {
                                        // Finds the index by comparing each constant's toString
                                        // with the value's, so if two constants share an
                                        // overridden toString, the first one wins; no match writes
                                        // 0.
                                        int i = 0;
                                        while (true) {
                                            Object[] objArr = enumConstants;
                                            if (i >= objArr.length) {
                                                i = 0;
                                                break;
                                            } else if (objArr[i].toString().equals(obj.toString())) {
                                                break;
                                            } else {
                                                i++;
                                            }
                                        }
                                        jsonWriter.value(i);
                                    }
                                }
                            };
                        }
                    });
                    gson = gsonBuilder.create ();
                }
            }
        }

        return gson;
    }

    /**
     * Called for each field of a parsed object with the parsed value; returns the value to store.
     */
    interface FieldHook {
        Object a(Field field, Object value, Object owner);
    }

    /**
     * Runs a FieldHook over the fields of every object Gson parses by reflection. A member that
     * the reply sends as null is dropped before parsing, so the field keeps its default; after
     * parsing each field's value goes through the hook.
     */
    static final class FieldHookFactory implements TypeAdapterFactory {
        private final FieldHook hook;

        FieldHookFactory(FieldHook hook) {
            this.hook = hook;
        }

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null lets Gson use other adapters. Only concrete classes outside java.*
            // and android.* reach the hook, so strings, boxed values, collections, maps and JSON
            // trees parse as usual.
            final Class<? super T> raw = type.getRawType();
            if (raw.isPrimitive() || raw.isEnum() || raw.isArray() || raw.isInterface()
                    || Modifier.isAbstract(raw.getModifiers())
                    || Collection.class.isAssignableFrom(raw) || Map.class.isAssignableFrom(raw)
                    || JsonElement.class.isAssignableFrom(raw)
                    || raw.getName().startsWith("java.") || raw.getName().startsWith("android.")) {
                return null;
            }
            // getDelegateAdapter skips this factory and returns the next adapter that matches the
            // type; that adapter does the actual field mapping.
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            final TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    // Output goes straight to the delegate; null stripping and the hook apply only
                    // to reading.
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    // Reads the whole value as a tree first, so null members can be removed before
                    // the delegate sees them; this keeps an extra in-memory copy of each object.
                    JsonElement tree = elements.read(in);
                    if (tree == null || tree.isJsonNull()) {
                        return null;
                    }
                    if (tree.isJsonObject()) {
                        JsonObject obj = tree.getAsJsonObject();
                        List<String> nulls = new ArrayList<String>();
                        // Keys are collected first and removed in a second loop, because removing
                        // while iterating entrySet would throw ConcurrentModificationException.
                        // For {"name":null,"age":3}, only "age" remains.
                        for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
                            if (e.getValue().isJsonNull()) {
                                nulls.add(e.getKey());
                            }
                        }
                        for (String k : nulls) {
                            obj.remove(k);
                        }
                    }
                    // The delegate parses the cleaned tree. Nested objects of accepted types come
                    // through this same adapter, because the delegate looks up their adapters on
                    // the same Gson.
                    T result = delegate.fromJsonTree(tree);
                    if (result != null) {
                        // Walks the runtime class and each superclass up to Object, so inherited
                        // fields are hooked too.
                        for (Class<?> c = result.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                            for (Field f : c.getDeclaredFields()) {
                                int m = f.getModifiers();
                                // Static, transient and synthetic fields are skipped; Gson's
                                // reflective mapping does not fill static or transient fields
                                // either.
                                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                                    continue;
                                }
                                try {
                                    f.setAccessible(true);
                                    Object before = f.get(result);
                                    Object after = hook.a(f, before, result);
                                    // Writes only a changed value, and never writes null into a
                                    // primitive field, where Field.set would throw.
                                    if (after != before && !(after == null && f.getType().isPrimitive())) {
                                        f.set(result, after);
                                    }
                                } catch (Throwable ignored) {
                                }
                            }
                        }
                    }
                    return result;
                }
            };
        }
    }
}
