/*
 * A Property read without a receiver; get takes no arguments, like Function0.
 */
package app.reflect;

import kotlin.jvm.functions.Function0;

public interface Property0 extends Property, Function0 {
    Object get();
}
