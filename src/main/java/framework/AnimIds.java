package framework;

import com.elnerix.exercise.R;

/**
 * Dialog-like page transitions (res/anim): scale and fade in/out around the centre.
 */
public abstract class AnimIds {
    public static int framework_dialog_fragment_scale_in = R.anim.framework_dialog_fragment_scale_in;
    public static int framework_dialog_fragment_scale_out = R.anim.framework_dialog_fragment_scale_out;
}
