package res;

/**
 * View ids of the toast layouts (uxc_toast_text_layout, uxc_toast_icon_layout); the numbers are
 * pinned in res/values/public_A1.xml.
 */
public abstract class IdRes {
    public static int util_tips_icon = 0x7f0a05e5;
    public static int util_tips_txt = 0x7f0a05e6;
    public static int uxc_toast_message = 0x7f0a0610;
}
