/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.brivolix.framework.view.touch;

public abstract class TouchHelper {
}
