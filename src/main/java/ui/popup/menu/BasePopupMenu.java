/*
 * Base for drop-down popup menus. The constructor builds either an animated or a plain popup
 * window, and the fluent setters store the listener, items, anchor and focus flag. show() asks the
 * subclass for a fresh content view, installs it and drops the window below the anchor. Subclasses
 * build their content in createContentView from the shared fields, so the setters must be called
 * before show for their values to take effect.
 */
package ui.popup.menu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.syronix.design.widget.AnimatedPopupWindow;
import com.syronix.design.widget.SimplePopupWindow;

import java.util.List;

import app.popup.PopupCallback;

public abstract class BasePopupMenu {
    protected Context context;
    protected PopupWindow popupWindow;
    protected PopupCallback dismissListener;
    /**
     * Raw list handed to the subclass's menu view; its element type is not checked here.
     */
    protected List items;
    protected View anchorView;
    /**
     * Drop-down offsets relative to the anchor; they stay 0 unless a subclass assigns them.
     */
    protected int offsetX;
    protected int offsetY;

    /**
     * 设置是否相应外部事件，true为响应，默认为false
     */
    protected boolean outsideTouchable = false;
    /**
     * 设置是否响应焦点，true为响应，默认为false
     */
    protected boolean focusable = false;
    /**
     * 是否启用动画
     */
    private boolean animated;

    /**
     * Runs before any subclass field initializer or setter, so the window is configured with the
     * false defaults of outsideTouchable and focusable. focusable is applied again in show(), but
     * outsideTouchable is not.
     */
    public BasePopupMenu(Context context, int width, int height, boolean animated) {
        this.context = context;
        this.animated = animated;
        // The window class chosen here is what makes the AnimatedPopupWindow cast in show() valid.
        if (animated) {
            if (popupWindow == null) {
                popupWindow = new AnimatedPopupWindow(width, height);
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.setOutsideTouchable(outsideTouchable);
                popupWindow.setFocusable(focusable);
            }
        } else {
            if (popupWindow == null) {
                popupWindow = new SimplePopupWindow(width, height);
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.setOutsideTouchable(outsideTouchable);
                popupWindow.setFocusable(focusable);
            }
        }
    }

    protected abstract View createContentView();

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    public BasePopupMenu setFocusable(boolean focusable) {
        this.focusable = focusable;
        return this;
    }

    public BasePopupMenu setDismissListener(PopupCallback dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public BasePopupMenu setItems(List items) {
        this.items = items;
        return this;
    }

    public BasePopupMenu setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        return this;
    }

    public View show() {
        View contentView = createContentView();
        // Returns null without showing anything when the subclass provides no view.
        if (contentView == null) {
            return null;
        }
        popupWindow.setContentView(contentView);
        try {
            // Animation failures are only printed, and the popup is still shown.
            if (animated) {
                ((AnimatedPopupWindow) popupWindow).startShowAnimation(contentView, 300);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }


        // Applies the focus flag from setFocusable, which only stores the value.
        popupWindow.setFocusable(focusable);
        // Consume touches above the popup (negative y)
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets touches with a y of 0 or more reach the popup normally.
                if (event.getY() >= 0) {
                    return false;
                }
                return true;
            }
        });
        // A second show() on a visible popup swaps in the new content view but leaves the position
        // unchanged.
        if (!popupWindow.isShowing()) {
            // anchorView must have been set through setAnchorView before show.
            popupWindow.showAsDropDown(anchorView, offsetX, offsetY);
        }
        return contentView;
    }
}
