package commonres;

import app.resources2.StringResources;

/**
 * Common string ids; the values are the app's string table (StringResources).
 */
public final class CommonStringRes {
    private CommonStringRes() {
    }

    public static int common_download_error = StringResources.common_download_error;
}
