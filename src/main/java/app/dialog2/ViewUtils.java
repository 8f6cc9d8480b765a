package app.dialog2;

import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers for windows that take a ready-made view (toasts, dialogs).
 */
public abstract class ViewUtils {

    /**
     * Makes a view ready to be handed to a new window: removes it from a previous parent (a view
     * can have only one) and gives it wrap-content layout params when it has none.
     */
    public static void prepareView(View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Same as prepareView; used for a page root that may be reused across view creations. */
    public static void setup(View view) {
        prepareView(view);
    }

    /** Removes the view from its parent, if it has one. */
    public static void detachView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Detaches the view and, for a container, removes its children too (before destroying it). */
    public static void clearView(View view) {
        if (view == null) {
            return;
        }
        detachView(view);
        if (view instanceof ViewGroup && !(view instanceof android.widget.AdapterView)) {
            ((ViewGroup) view).removeAllViews();
        }
    }
}
