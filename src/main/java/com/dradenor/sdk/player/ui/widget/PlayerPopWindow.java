package com.dradenor.sdk.player.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A wrap-content pop-up over the player built from one content view. Its size is measured when it
 * is created, so a caller can place it (getWidth/getHeight) before showing it.
 */
public class PlayerPopWindow {
    private final PopupWindow popupWindow;
    private final int width;
    private final int height;

    private PlayerPopWindow(View contentView) {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        width = contentView.getMeasuredWidth();
        height = contentView.getMeasuredHeight();
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        popupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View contentView;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public PlayerPopWindow create() {
            return new PlayerPopWindow(contentView != null ? contentView : new View(context));
        }
    }
}
