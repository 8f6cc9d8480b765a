package appres;

/**
 * Strings of the web pages; the ids are app.resource.StringRes's.
 */
public abstract class Strings {
    /** Shown when a page is opened without a url. */
    public static int empty_page = app.resource.StringRes.empty_page;
}
