/*
 * Holds integer view ids as static, non-final fields, grouped as single buttons, group buttons, a
 * clean button, then list, text and button views.
 */
package app.lcs;

/** View resource ids. */
public abstract class ViewIds {
    public static int btn_single_once = 2131362003;
    public static int btn_single_forever = 2131362002;

    public static int btn_group_once = 2131361997;
    public static int btn_group_forever = 2131361995;
    public static int btn_group_forever_timeout = 2131361996;

    public static int btn_clean = 2131361990;

    public static int recyclerView = 2131362840;
    public static int text = 2131363075;
    public static int button = 2131362005;
}
