package commonres;

/**
 * Base colours of the login pages; the same ids as theme.ColorRes.
 */
public abstract class BaseColorRes {
    public static int link_color = theme.ColorRes.link_color;
}
