package android.support.v4.app;

import android.os.Bundle;

/**
 * Stand-in for the old support library's Fragment, which ARouter 1.5.2 checks for (instanceof)
 * when it creates a routed fragment. AndroidX fragments are not instances of it, so ARouter
 * hands them back without arguments; callers that route to fragments set their arguments
 * themselves.
 */
public class Fragment {
    private Bundle arguments;

    public void setArguments(Bundle args) {
        arguments = args;
    }
}
