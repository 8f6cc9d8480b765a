package baseres;

/**
 * View ids of the base page layouts (pinned in res/values/public_A1.xml).
 */
public abstract class BaseIds {
    /** Frame of base_compat_activity that holds the page's own content. */
    public static int content_view = 0x7f0a015c;
}
