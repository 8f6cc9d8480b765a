/*
 * Animated grid menu of selectable items. createContentView builds a ChoiceMenuView from the
 * column count, multi-choice flag, anchor, items and dismiss listener each time show runs. A click
 * on the view's layer layout notifies the listener and closes the window. The setters here only
 * store values, so they must be called before show.
 */
package ui.popup.menu;

import java.util.List;

import app.popup.PopupCallback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syronix.design.menu.view.ChoiceMenuView;

public class ChoiceMenuPopup extends BasePopupMenu {
    /**
     * Defaults are three columns with multiple selection allowed.
     */
    private int columnCount = 3;
    private boolean multiChoice = true;

    public ChoiceMenuPopup(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public ChoiceMenuPopup(Context context, int width, int height) {
        // Always uses the animated popup window.
        super(context, width, height, true);
    }


    @Override
    protected View createContentView() {
        ChoiceMenuView choiceMenuView = new ChoiceMenuView(context, columnCount, multiChoice, anchorView);
        choiceMenuView.setIMenuCallBack(dismissListener);
        choiceMenuView.setBindViewCallBack(null);
        choiceMenuView.addItems(items);
        // The listener is notified before the window is dismissed, and either may be absent.
        choiceMenuView.getLayerLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissListener != null)
                    dismissListener.dismiss();
                if (getPopupWindow() != null)
                    getPopupWindow().dismiss();
            }
        });
        return choiceMenuView;
    }

    public ChoiceMenuPopup setMultiChoice(boolean multiChoice) {
        this.multiChoice = multiChoice;
        return this;
    }

    public ChoiceMenuPopup setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        return this;
    }

    // Same setters as BasePopupMenu, returning this type so that chained calls keep its setters.
    @Override
    public ChoiceMenuPopup setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        return this;
    }

    @Override
    public ChoiceMenuPopup setDismissListener(PopupCallback dismissListener) {
        super.setDismissListener(dismissListener);
        return this;
    }

    @Override
    public ChoiceMenuPopup setItems(List items) {
        super.setItems(items);
        return this;
    }

    @Override
    public ChoiceMenuPopup setAnchorView(View anchorView) {
        super.setAnchorView(anchorView);
        return this;
    }
}
