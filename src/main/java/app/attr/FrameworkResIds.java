package app.attr;

import com.elnerix.exercise.R;

/**
 * Style ids of the framework dialogs (defined in res/values/framework_A1.xml).
 */
public abstract class FrameworkResIds {
    /** Floating, untitled dialog with a transparent window background and dimmed page. */
    public static int ZybFrameworkCenterDialogFragment = R.style.ZybFrameworkCenterDialogFragment;
}
