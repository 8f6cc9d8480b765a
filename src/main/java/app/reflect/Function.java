package app.reflect;

import app.core.Descriptor;

/**
 * Adds the external, infix, inline, operator and suspend flags to Callable.
 */
public interface Function extends Callable, Descriptor {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
