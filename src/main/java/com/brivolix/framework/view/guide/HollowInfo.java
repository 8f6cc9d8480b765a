/*
 * Declares an empty abstract type with no fields or methods.
 */
package com.brivolix.framework.view.guide;

public abstract class HollowInfo {
}
