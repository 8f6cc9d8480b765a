package com.syronix.design.menu.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import app.popup.MenuItem;

/**
 * A drop-down list of single-line items; a tap checks only that item and reports
 * onShowAt(anchorView, position, 0).
 */
public class SingleMenuView extends BaseMenuView {

    public SingleMenuView(Context context, View anchorView) {
        super(context, anchorView);
    }

    public void addItems(List list) {
        items.clear();
        items.addAll(asMenuItems(list));
        contentLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final MenuItem item = items.get(i);
            final int position = i;
            TextView tv = createItemView(item, position);
            tv.setBackground(null);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding(dp(16), dp(12), dp(16), dp(12));
            tv.setOnClickListener(v -> {
                for (MenuItem other : items) {
                    other.setChecked(other == item);
                }
                for (int c = 0; c < contentLayout.getChildCount(); c++) {
                    ((TextView) contentLayout.getChildAt(c)).setTextColor(
                            items.get(c).isChecked() ? COLOR_CHECKED : COLOR_TEXT);
                }
                if (menuCallBack != null) {
                    menuCallBack.onShowAt(anchorView, position, 0);
                }
            });
            contentLayout.addView(tv);
        }
    }
}
