package app.json;

import app.annotation.Encrypted;

import com.google.jtm.e;
import com.google.jtm.f_2;
import com.google.jtm.u_2;
import com.google.jtm.v_2;

import ja.g_2;
import ja.h_2;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

public abstract class GsonFactory {
    private static volatile e gson;

    private static final u_2 doubleAdapter = new u_2() {
        @Override
        public Double a(ka.a_2 jsonReader) throws IOException {
            ka.b_2 peek = jsonReader.j0 ();
            switch (peek) {
                case NUMBER:
                    return jsonReader.a0 ();
                case STRING:
                    try {
                        return Double.parseDouble(jsonReader.h0 ());
                    } catch (NumberFormatException e) {
                        return 0.0;
                    }
                default:
                    throw new IllegalStateException("Expected DOUBLE or STRING but was " + peek);
            }
        }

        @Override
        public void c(ka.c_2 cVar, Object obj) throws IOException {
            writeDouble(cVar, (Double) obj);
        }

        public void writeDouble(ka.c_2 out, Double value)
                throws IOException {
            out.j0(value);
        }
    };

    private static final u_2 booleanAdapter = new u_2() {
        @Override
        public Boolean a(ka.a_2 reader)
                throws IOException {
            ka.b_2 peek = reader.j0();
            switch (peek) {
                case NUMBER:
                    return reader.b0() == 0L ? false : true;
                case BOOLEAN:
                    return reader.Z();
                case STRING:
                    return Boolean.parseBoolean(reader.h0());
                case NULL:
                    reader.f0();
                    return null;
                default:
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
            }
        }

        @Override
        public void c(ka.c_2 cVar, Object obj) throws IOException {
            writeBoolean(cVar, (Boolean) obj);
        }

        public void writeBoolean(ka.c_2 out, Boolean value)
                throws IOException {
            if (value == null) {
                out.Y();
            } else {
                out.l0 (value);
            }
        }

    };

    public static e getGson() {
        if (gson == null) {
            synchronized (GsonFactory.class) {
                if (gson == null) {
                    f_2 gsonBuilder = new f_2();
                    g_2.g(new h_2() {
                        @Override
                        public Object a(Field field, Object t, Object owner) {
                            // A null value keeps the field's current value
                            if (t == null) {
                                try {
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

                                if (field.getAnnotation (Encrypted.class) != null && t != null) {
                                    t = DecryptorHolder.decrypt (t.toString());
                                }
                            } else if (List.class.equals(field.getType ())) {
                                try {
                                    if (t instanceof List) {
                                        ((List) t).removeAll (Collections.singleton (null));
                                    }
                                } catch (Throwable ignored) {

                                }

                                if (field.getAnnotation (Encrypted.class) != null && t != null) {
                                    List<String> list = (List<String>) t;
                                    for (int i = 0, size = list.size (); i < size; i++) {
                                        Object item = list.get (i);
                                        if (item instanceof String) {
                                            ((List) t).set (i, DecryptorHolder.decrypt ((String) item));
                                        } else {
                                            break;
                                        }
                                    }
                                }
                            }

                            return t;
                        }
                    });

                    gsonBuilder.c(Boolean.class, booleanAdapter);
                    gsonBuilder.c(boolean.class, booleanAdapter);
                    gsonBuilder.c(double.class, doubleAdapter);
                    // Enums are read and written by their ordinal
                    gsonBuilder.d(new v_2() {
                        @Override
                        public u_2 a(final e gson, final com.google.jtm.reflect.a_2 typeToken) {
                            Class<Object> rawType = (Class<Object>) typeToken.getRawType();
                            final Object[] enumConstants = rawType.getEnumConstants();
                            if (!rawType.isEnum()) {
                                return null;
                            }
                            return new u_2() {
                                public Object a (ka.a_2 jsonReader) throws IOException {
                                    if (jsonReader.j0() == ka.b_2.NULL) {
                                        jsonReader.f0();
                                        return null;
                                    }
                                    try {
                                        return enumConstants[jsonReader.b0()];
                                    } catch (ArrayIndexOutOfBoundsException e) {
                                        return enumConstants[0];
                                    }
                                }

                                @Override
                                public void c(ka.c_2 jsonWriter, Object obj) throws IOException {
                                    if (obj == null) {
                                        jsonWriter.Y();
                                    } else {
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
                                        jsonWriter.i0(i);
                                    }
                                }
                            };
                        }
                    });
                    gson = gsonBuilder.b ();
                }
            }
        }

        return gson;
    }
}
