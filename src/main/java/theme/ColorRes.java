package theme;

import com.elnerix.exercise.R;

/**
 * Colour resource ids of the shared UI (values in res/values/colors_A1.xml; the two title-bar
 * icon tints are colour state lists in res/color).
 */
public abstract class ColorRes {
    /** main text */
    public static int c1_2 = R.color.c1_2;
    /** weak text */
    public static int c1_5 = R.color.c1_5;
    /** title bar icons and text */
    public static int c2_1 = R.color.c2_1;
    /** accent red-orange */
    public static int c7_1 = R.color.c7_1;
    /** page fill */
    public static int f_1 = R.color.f_1;
    /** button blue */
    public static int skin_bt_7 = R.color.skin_bt_7;
    /** status bar of plain pages */
    public static int status_bar_default = R.color.status_bar_default;
    /** title text */
    public static int common_ui_titlebar_layout_text_color = R.color.common_ui_titlebar_layout_text_color;
    public static int color_141414 = R.color.color_141414;
    /** links in agreement text */
    public static int link_color = R.color.link_color;
    public static int color_FF7308 = R.color.color_FF7308;
    public static int common_button_blue_normal = R.color.common_button_blue_normal;
    public static int homework_rate_color = R.color.homework_rate_color;
    /** fully transparent */
    public static int translate = R.color.translate;
    /** privacy links */
    public static int user_privacy = R.color.user_privacy;
    public static int text_default = R.color.text_default;
    public static int text_small = R.color.text_small;
    public static int textPrimary = R.color.textPrimary;
    public static int textDisabled = R.color.textDisabled;
    public static int common_ui_titlebar_icon_template_selector = R.color.common_ui_titlebar_icon_template_selector;
    public static int common_ui_titlebar_icon_white_template_selector = R.color.common_ui_titlebar_icon_white_template_selector;
}
