package appres;

import app.resources2.StringResources;

/**
 * String ids of the download texts; the values are the app's string table (StringResources).
 */
public final class StringRes {
    private StringRes() {
    }

    public static int common_downloading = com.baidu.homework.share.ShareStrings.common_downloading;
    public static int download_none_wifi_prompt = StringResources.download_none_wifi_prompt;
}
