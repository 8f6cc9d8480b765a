/*
 * Holds one non-final static integer identifier for a drawable, which any code can read or
 * overwrite at run time.
 */
package app.res.ids;

public abstract class DrawableIds {

    public static int webview_pull_down_drawable = 2130903042;

}
