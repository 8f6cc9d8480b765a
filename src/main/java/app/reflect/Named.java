/*
 * Adds a name to something that is both a Container and Annotatable.
 */
package app.reflect;

public interface Named extends Container, Annotatable {
    String getName();
}
