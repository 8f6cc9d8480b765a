package commonui;

import com.elnerix.exercise.R;

/**
 * Title-bar button size (res/values/dimens_A1.xml).
 */
public abstract class Dimens {
    public static int common_ui_titlebar_default_width = R.dimen.common_ui_titlebar_default_width;
    /** (sic) height of a title-bar button. */
    public static int common_ui_titlebar_default_heigh = R.dimen.common_ui_titlebar_default_heigh;
}
