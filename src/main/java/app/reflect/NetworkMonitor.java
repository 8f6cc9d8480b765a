package app.reflect;

import app.core.Descriptor;

/**
 * Adds the external, infix, inline, operator and suspend flags to SessionStore.
 */
public interface NetworkMonitor extends SessionStore, Descriptor {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
