/*
 * Shows short text messages through app.dialog2.ToastUtils, resolving string resources first and
 * defaulting the startup flag to false. Nothing is shown for a null context or when
 * AppInfoProvider reports debug mode enabled. showAppToast uses the application object as its
 * context.
 */
package app.share;

import com.baidu.homework.share.AppInfoProvider;

public abstract class ToastUtils {
    public static void showResToast(android.content.Context context, int strRes) {
        showResToastWithFlag(context, strRes,false);
    }

    public static void showResToastWithFlag(android.content.Context context, int strRes,boolean startupFlag) {
        if (context != null) {
            // getString throws Resources.NotFoundException for an unknown resource id.
            showTextToastWithFlag(context, context.getResources().getString(strRes),startupFlag);
        }
    }

    public static void showTextToast(android.content.Context context, String str) {
        showTextToastWithFlag(context,str,false);
    }
    public static void showTextToastWithFlag(android.content.Context context, String str ,boolean startupFlag) {
        if (context != null && !AppInfoProvider.getInstance().isDebugEnabled()) {
            app.dialog2.ToastUtils.showToast(context, str, startupFlag);
        }
    }

    public static void showAppToast(String str) {
        showTextToast (app.callback.AppEnv.getApplication(), str);
    }
}
