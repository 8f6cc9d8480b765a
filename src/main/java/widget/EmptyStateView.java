package widget;

import android.app.Activity;
import android.view.View;

import com.baidu.homework.common.ui.list.core.ListViewHelper;

/**
 * Shows a screen's empty / error state in the view the screen gives; a tap on it runs the retry
 * listener when there is one.
 */
public class EmptyStateView {
    private final Activity activity;
    private final View stateView;
    private final View.OnClickListener retryListener;

    public EmptyStateView(Activity activity, View stateView, View.OnClickListener retryListener) {
        this.activity = activity;
        this.stateView = stateView;
        this.retryListener = retryListener;
    }

    public void showEmpty(ListViewHelper.ListStatus status) {
        if (stateView == null || activity == null || activity.isFinishing()) {
            return;
        }
        stateView.setVisibility(View.VISIBLE);
        stateView.setTag(status);
        stateView.setOnClickListener(status == ListViewHelper.ListStatus.EMPTY_VIEW ? null : retryListener);
    }
}
