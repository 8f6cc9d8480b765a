/*
 * Keeps activities in a single shared raw Stack through INSTANCE. addActivity creates the stack on
 * first use; removeActivity does nothing before then, or when given null.
 */
package com.elnerix.exercise.activity.web;

import android.app.Activity;

import java.util.Stack;

public final class ActivityStack {
    public static final ActivityStack INSTANCE = new ActivityStack();

    private ActivityStack() {}

    private static Stack stack;

    public final void removeActivity(Activity activity) {
        if (activity != null && stack != null) {
            stack.remove(activity);
        }
    }

    public final void addActivity(Activity activity) {
        if (stack == null) {
            stack = new Stack();
        }
        if (stack != null) {
            stack.add(activity);
        }
    }
}
