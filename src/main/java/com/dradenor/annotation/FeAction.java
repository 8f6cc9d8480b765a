package com.dradenor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the web function a {@code WebAction} class handles. The ZYBActionFinder_IMPL* maps in this
 * package list every annotated class by this name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FeAction {
    String name();
}
