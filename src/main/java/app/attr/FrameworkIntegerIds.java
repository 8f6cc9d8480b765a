package app.attr;

import com.elnerix.exercise.R;

/**
 * Integer resource ids of the framework's design sizes (dp), read by ScreenAdapter; values in
 * res/values/framework_A1.xml.
 */
public abstract class FrameworkIntegerIds {
    /** Long side of the design canvas. */
    public static int lib_framework_design_width = R.integer.lib_framework_design_width;
    /** Short side of the design canvas. */
    public static int lib_framework_design_height = R.integer.lib_framework_design_height;
    /** Screen height that landscape pages are scaled to. */
    public static int lib_framework_design_landscape_height = R.integer.lib_framework_design_landscape_height;
}
