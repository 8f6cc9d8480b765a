package baseres;

/**
 * Layout ids of the base pages (pinned in res/values/public_A1.xml).
 */
public abstract class BaseLayouts {
    /** Title bar (title_bar) above a content frame (content_view). */
    public static int base_compat_activity = 0x7f0d004a;
}
