package pagestat;

import java.util.Map;

/**
 * A page that adds its own parameters to page statistics and logs.
 */
public interface ActivityCallback {
    Map getPageStatParams();

    Map getLogParams();
}
