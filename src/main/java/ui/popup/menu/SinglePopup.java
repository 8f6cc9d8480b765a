/*
 * Animated single-choice menu whose view gets only the anchor, the items and the dismiss listener.
 * A click on its layer layout notifies the listener and then closes the window.
 */
package ui.popup.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syronix.design.menu.view.SingleMenuView;

/**
 * 单选弹框
 */
public class SinglePopup extends BasePopupMenu {

    /**
     * Defaults to full width and content height.
     */
    public SinglePopup(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public SinglePopup(Context context, int width, int height) {
        // Always uses the animated popup window.
        super(context, width, height, true);
    }

    @Override
    protected View createContentView() {
        SingleMenuView menuView = new SingleMenuView(context, anchorView);
        menuView.setIMenuCallBack(dismissListener);
        menuView.addItems(items);
        menuView.getLayerLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is notified before the window is dismissed, and either may be
                // absent.
                if (dismissListener != null)
                    dismissListener.dismiss();
                if (getPopupWindow() != null)
                    getPopupWindow().dismiss();
            }
        });
        return menuView;
    }
}
