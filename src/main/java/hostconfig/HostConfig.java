package hostconfig;

import java.io.Serializable;

/**
 * What a hybrid page host needs to know to load and show one page.
 */
public class HostConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The url the page was asked for. */
    public String inputUrl = "";
    /** The url actually loaded (inputUrl, completed and with common parameters). */
    public String sourceUrl = "";
    /** Html to show instead of a url. */
    public String inputHtml = "";
    /** 1: post {@link #postParam} to the url; otherwise a GET. */
    public int postFunction = 0;
    public String postParam = "";
    /** Status bar text style: 0 dark, 1 light, other values leave it. */
    public int mStabarStyle = -1;
    /** 1: the page draws under a hidden status bar. */
    public int isHideStatus = 0;
    public boolean isCacheWeb = false;
    public boolean isX5Kit = false;
}
