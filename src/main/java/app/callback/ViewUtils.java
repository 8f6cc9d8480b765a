/*
 * Focuses a view and shows the soft keyboard shortly after the current message.
 */
package app.callback;

import android.app.Activity;
import android.view.View;

import com.baidu.homework.common.utils.SystemUiUtils;

public abstract class ViewUtils {
    public static void postToView(final View view, final Activity activity) {
        if (view != null && activity != null) {
            // Deferred by 1 ms; finishing is rechecked at run time because the activity may close
            // before the runnable fires.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing()) {
                        SystemUiUtils.focusAndShowKeyboard(activity, view);
                    }
                }
            }, 1L);
        }
    }
}
