package app.attr;

import com.elnerix.exercise.R;

/**
 * Layouts of the framework's fixed-width dialogs (res/layout/lib_fm_layout_width_*.xml): a title
 * image (cl_head_text), a content block (ll_content with tv_content) and the buttons tv_no_agree /
 * tv_agree (the _1btn variant has only tv_agree). The number is the dialog width in dp.
 */
public abstract class LayoutIds {
    public static int lib_fm_layout_width_460 = R.layout.lib_fm_layout_width_460;
    public static int lib_fm_layout_width_460_1btn = R.layout.lib_fm_layout_width_460_1btn;
    public static int lib_fm_layout_width_580 = R.layout.lib_fm_layout_width_580;
    public static int lib_fm_layout_width_840 = R.layout.lib_fm_layout_width_840;
}
