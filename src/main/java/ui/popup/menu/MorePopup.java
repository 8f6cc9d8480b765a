/*
 * Animated menu laid out by columns and rows, with a title and an OK button. createContentView
 * builds a MoreMenuView from the stored settings each time show runs, wires the dismiss listener
 * and the OK callback, and closes the window when the layer layout is clicked. Values set here
 * apply only to the next show.
 */
package ui.popup.menu;

import java.util.List;

import app.popup.PopupCallback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syronix.design.menu.view.MoreMenuView;

public class MorePopup extends BasePopupMenu {
    /**
     * Defaults are three columns, two rows and multiple selection allowed; title, OK text and OK
     * callback stay null until set.
     */
    private int columnCount = 3;
    private int rowCount = 2;
    private boolean multiChoice = true;
    private String title;
    private String okText;
    private MoreMenuView.OkButtonCallBack okCallback;

    public MorePopup(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public MorePopup(Context context, int width, int height) {
        // Always uses the animated popup window.
        super(context, width, height, true);
    }

    @Override
    protected View createContentView() {
        MoreMenuView menuView = new MoreMenuView(context, columnCount, multiChoice, title, rowCount, anchorView);
        menuView.setIMenuCallBack(dismissListener);
        menuView.setOkButtonCallBack(okCallback);
        menuView.setBindViewCallBack(null);
        menuView.addItems(items);
        menuView.setOkBtn(okText);
        // The listener is notified first, then the window is dismissed; either may be null.
        menuView.getLayerLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissListener != null)
                    dismissListener.dismiss();
                if (getPopupWindow() != null)
                    getPopupWindow().dismiss();
            }
        });
        return menuView;
    }

    public MorePopup setRowCount(int rowCount) {
        this.rowCount = rowCount;
        return this;
    }

    public MorePopup setTitle(String title) {
        this.title = title;
        return this;
    }

    public MorePopup setOkText(String okText) {
        this.okText = okText;
        return this;
    }

    public MorePopup setOkCallback(MoreMenuView.OkButtonCallBack okCallback) {
        this.okCallback = okCallback;
        return this;
    }

    public MorePopup setMultiChoice(boolean multiChoice) {
        this.multiChoice = multiChoice;
        return this;
    }

    public MorePopup setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        return this;
    }

    // Same setters as BasePopupMenu, returning this type so that chained calls keep its setters.
    @Override
    public MorePopup setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        return this;
    }

    @Override
    public MorePopup setDismissListener(PopupCallback dismissListener) {
        super.setDismissListener(dismissListener);
        return this;
    }

    @Override
    public MorePopup setItems(List items) {
        super.setItems(items);
        return this;
    }

    @Override
    public MorePopup setAnchorView(View anchorView) {
        super.setAnchorView(anchorView);
        return this;
    }
}
