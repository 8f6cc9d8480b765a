package app.reflect;

import kotlin.jvm.functions.Function1;

/**
 * Reading needs a receiver. Writing goes through the setter, which is itself a Function and
 * a Function1.
 */
public interface MutableProperty1 extends Property, Function1 {
    MutableProperty1.Setter getSetter();

    Object get(Object receiver);

    public interface Setter extends Function, Function1 {
    }
}
