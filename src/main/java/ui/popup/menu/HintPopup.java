/*
 * Non-animated hint popup sized to its content. Its view gets the items, the dismiss listener and
 * a fixed tag offset of (0, 5).
 */
package ui.popup.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syronix.design.menu.view.HintMenuView;

public class HintPopup extends BasePopupMenu {
    private int tipsOffsetX;
    /**
     * No setters exist for these offsets, so every hint uses 0 and 5.
     */
    private int tipsOffsetY = 5;

    public HintPopup(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public HintPopup(Context context, int width, int height) {
        super(context, width, height, false);
    }

    /**
     * Unlike the other menus, no anchor is passed to the view and no layer click handler is
     * installed.
     */
    @Override
    public View createContentView() {
        HintMenuView menuView = new HintMenuView(context);
        menuView.setIMenuCallBack(dismissListener);
        menuView.setTipsTagOffset(tipsOffsetX, tipsOffsetY);
        menuView.addItems(items);
        return menuView;
    }
}
