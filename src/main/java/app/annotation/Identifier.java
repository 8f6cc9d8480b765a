/*
 * Runtime-retained annotation carrying a single required string value.
 */
package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标识符注解，运行时保留
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Identifier {

  String value();
}
