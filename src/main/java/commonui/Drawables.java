package commonui;

/**
 * Title-bar icons; the ids are app.resources3.CommonRes's (pinned in res/values/public_A1.xml).
 */
public abstract class Drawables {
    public static int nav_icon_return = app.resources3.CommonRes.nav_icon_return;
    public static int nav_icon_share = app.resources3.CommonRes.nav_icon_share;
}
