package statusview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A layer over a page's content that holds its state views (loading, no network, error). It puts
 * itself on top of the given layout; hidden, the page shows through.
 */
public class StatusViewContainer extends FrameLayout {

    public StatusViewContainer(Activity activity, View content) {
        super(activity);
        if (content instanceof ViewGroup) {
            ((ViewGroup) content).addView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }
}
