/*
 * Non-animated menu with a title, an OK button and styled items. createContentView builds a
 * CommonMenuView from the stored settings and registers this object as its ICallBack, so the
 * view's dismissal reaches onDismiss. Clicking the layer layout only starts the view's close
 * animation; the window itself is closed in onDismiss, which notifies the dismiss listener first.
 * Setters store values for the next show.
 */
package ui.popup.menu;

import java.util.List;

import app.popup.PopupCallback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syronix.design.menu.view.CommonMenuView;

public class CommonMenuPopup extends BasePopupMenu implements CommonMenuView.ICallBack {
    private int columnCount = 3;
    private boolean multiChoice = true;
    private int spanCount = 2;
    private String title;
    private String okText;
    /**
     * Defaults are three columns, a span count of 2, item style 1 and multiple selection allowed;
     * title and OK text stay null until set.
     */
    private int itemStyle = 1;
    private CommonMenuView.ButtonCallBack buttonCallback;
    /**
     * Holds the view from the most recent show; each show replaces it, and it is null until the
     * first show.
     */
    private CommonMenuView menuView;

    public CommonMenuPopup(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public CommonMenuPopup(Context context, int width, int height) {
        // Uses the plain, non-animated popup window, so show() runs no show animation.
        super(context, width, height, false);
    }


    /**
     * Does nothing before the first show.
     */
    private void closeMenu() {
        if (menuView != null) {
            menuView.createCloseAnimation(true).start();
        }
    }

    @Override
    protected View createContentView() {
        // itemStyle is given both to the view and to addItems below, so one value governs both.
        menuView = new CommonMenuView(context, columnCount, multiChoice, title, spanCount, anchorView, itemStyle);
        menuView.setIMenuCallBack(dismissListener);
        menuView.setButtonCallBack(buttonCallback);
        menuView.setBindViewCallBack(null);
        menuView.setICallBack(this);
        menuView.addItems(items, itemStyle, false);
        menuView.setOkBtn(okText);
        menuView.getLayerLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other menus, this click does not dismiss the window directly.
                closeMenu();
            }
        });
        return menuView;
    }

    public CommonMenuPopup setItemStyle(int itemStyle) {
        this.itemStyle = itemStyle;
        return this;
    }

    public CommonMenuPopup setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    public CommonMenuPopup setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonMenuPopup setOkText(String okText) {
        this.okText = okText;
        return this;
    }

    public CommonMenuPopup setButtonCallback(CommonMenuView.ButtonCallBack buttonCallback) {
        this.buttonCallback = buttonCallback;
        return this;
    }

    @Override
    public void onDismiss() {
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
        if (getPopupWindow() != null) {
            getPopupWindow().dismiss();
        }
    }

    public CommonMenuPopup setMultiChoice(boolean multiChoice) {
        this.multiChoice = multiChoice;
        return this;
    }

    public CommonMenuPopup setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        return this;
    }

    // Same setters as BasePopupMenu, returning this type so that chained calls keep its setters.
    @Override
    public CommonMenuPopup setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        return this;
    }

    @Override
    public CommonMenuPopup setDismissListener(PopupCallback dismissListener) {
        super.setDismissListener(dismissListener);
        return this;
    }

    @Override
    public CommonMenuPopup setItems(List items) {
        super.setItems(items);
        return this;
    }

    @Override
    public CommonMenuPopup setAnchorView(View anchorView) {
        super.setAnchorView(anchorView);
        return this;
    }
}
