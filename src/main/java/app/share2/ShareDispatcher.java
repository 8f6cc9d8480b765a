/*
 * Forwards share parameters to the ShareUtils instance looked up once at class load; when that
 * lookup gave null, share does nothing.
 */
package app.share2;

import com.baidu.homework.share.ShareUtils;

import app.service.ServiceLocator2;

public abstract class ShareDispatcher {
    private static ShareUtils shareUtils = ServiceLocator2.getService(ShareUtils.class);

    public static void share(ShareUtils.ShareParams shareParams) {
        ShareUtils shareUtils = ShareDispatcher.shareUtils;
        if (shareUtils != null) {
            shareUtils.directShare(shareParams);
        }
    }
}
