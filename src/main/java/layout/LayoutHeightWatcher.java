/*
 * Keeps an activity's content view as tall as the visible part of the window, for example
 * shrinking it when a soft keyboard covers the screen. The watcher stays reachable through its
 * global-layout listener; the first layout records the visible bottom, and later layouts resize
 * the content view when that value changes.
 */
package layout;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class LayoutHeightWatcher {

    private View contentView;
    private boolean firstLayout = true;
    private int usableHeight;
    private FrameLayout.LayoutParams contentParams;

    private LayoutHeightWatcher(Activity activity, boolean needAdjust) {
        if (activity == null) {
            return;
        }
        if (!needAdjust) {
            return;
        }

        FrameLayout content = activity.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the activity's own layout, and its
        // FrameLayout params are kept for resizing.
        contentView = content.getChildAt(0);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    usableHeight = getVisibleHeight();
                    firstLayout = false;
                } else {
                    adjustLayout();
                }

            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static void assistActivity(Activity activity, boolean needAdjust) {
        if (activity == null) {
            return;
        }
        new LayoutHeightWatcher(activity, needAdjust);
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        if (contentView != null) {
            contentView.getWindowVisibleDisplayFrame(r);
        }
        // Returns the bottom edge of the visible frame, not its height, so a frame from 72 to 1120
        // yields 1120; with no content view the empty Rect gives 0.
        return r.bottom;
    }

    private void adjustLayout() {
        if (contentView == null) {
            return;
        }
        int usableHeightNow = getVisibleHeight();
        if (usableHeightNow != usableHeight) {
            // match the content height to the visible part of the window
            contentParams.height = usableHeightNow;
            usableHeight = usableHeightNow;
            contentView.requestLayout();
        }
    }
}
