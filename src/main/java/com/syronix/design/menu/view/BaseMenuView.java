package com.syronix.design.menu.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.popup.MenuItem;
import app.popup.PopupCallback;

/**
 * Common frame of the drop-down menus: a white content column on top and, below it, a dimmed
 * layer (getLayerLayout) that the popups close on when tapped. Items are MenuItem objects; their
 * checked state is kept in the items themselves.
 */
public abstract class BaseMenuView extends LinearLayout {

    /** Lets the host style an item view after the menu has bound it; may be null. */
    public interface BindViewCallBack {
        void onBindView(View itemView, MenuItem item, int position);
    }

    protected static final int COLOR_TEXT = 0xFF333333;
    protected static final int COLOR_CHECKED = 0xFFFF6D4B;

    protected final View anchorView;
    protected final LinearLayout contentLayout;
    protected final FrameLayout layerLayout;
    protected final float density;
    protected PopupCallback menuCallBack;
    protected BindViewCallBack bindViewCallBack;
    protected final List<MenuItem> items = new ArrayList<>();

    protected BaseMenuView(Context context, View anchorView) {
        super(context);
        this.anchorView = anchorView;
        density = getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(VERTICAL);
        contentLayout.setBackgroundColor(Color.WHITE);
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layerLayout = new FrameLayout(context);
        layerLayout.setBackgroundColor(0x99000000);
        addView(layerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, dp(400)));
    }

    public void setIMenuCallBack(PopupCallback callBack) {
        this.menuCallBack = callBack;
    }

    public void setBindViewCallBack(BindViewCallBack callBack) {
        this.bindViewCallBack = callBack;
    }

    /** The dimmed area under the menu. */
    public View getLayerLayout() {
        return layerLayout;
    }

    protected int dp(float value) {
        return Math.round(value * density);
    }

    /** A text cell showing item's title, coloured and outlined when the item is checked. */
    protected TextView createItemView(MenuItem item, int position) {
        TextView tv = new TextView(getContext());
        tv.setText(item.getTitle());
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setTextSize(14);
        tv.setPadding(dp(8), dp(8), dp(8), dp(8));
        refreshItemView(tv, item);
        if (bindViewCallBack != null) {
            bindViewCallBack.onBindView(tv, item, position);
        }
        return tv;
    }

    protected void refreshItemView(TextView tv, MenuItem item) {
        boolean checked = item.isChecked();
        tv.setTextColor(checked ? COLOR_CHECKED : COLOR_TEXT);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(4));
        bg.setColor(checked ? 0x1AFF6D4B : 0xFFF5F5F5);
        if (checked) {
            bg.setStroke(dp(1), COLOR_CHECKED);
        }
        tv.setBackground(bg);
    }

    /**
     * Lays out group items in a grid of columnCount columns. A click checks the item (multiChoice
     * toggles it; single choice unchecks the others of the group) and reports
     * onShowAt(anchorView, groupPosition, itemPosition) to the menu callback.
     */
    protected GridLayout createGrid(final List<MenuItem> group, final int groupPosition, int columnCount,
                                     final boolean multiChoice) {
        final GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(Math.max(1, columnCount));
        grid.setPadding(dp(8), dp(4), dp(8), dp(4));
        int cellWidth = (getResources().getDisplayMetrics().widthPixels - dp(16)) / Math.max(1, columnCount);
        for (int i = 0; i < group.size(); i++) {
            final MenuItem item = group.get(i);
            final int position = i;
            TextView tv = createItemView(item, position);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = cellWidth - dp(8);
            lp.setMargins(dp(4), dp(4), dp(4), dp(4));
            grid.addView(tv, lp);
            tv.setOnClickListener(v -> {
                if (multiChoice) {
                    item.setChecked(!item.isChecked());
                } else {
                    for (MenuItem other : group) {
                        other.setChecked(other == item);
                    }
                }
                for (int c = 0; c < grid.getChildCount(); c++) {
                    refreshItemView((TextView) grid.getChildAt(c), group.get(c));
                }
                if (menuCallBack != null) {
                    menuCallBack.onShowAt(anchorView, groupPosition, position);
                }
            });
        }
        return grid;
    }

    /** A bold section title. */
    protected TextView createTitleView(String title) {
        TextView tv = new TextView(getContext());
        tv.setText(title);
        tv.setTextColor(COLOR_TEXT);
        tv.setTextSize(15);
        tv.getPaint().setFakeBoldText(true);
        tv.setPadding(dp(12), dp(10), dp(12), dp(4));
        return tv;
    }

    /** A full-width confirm button that runs action. */
    protected TextView createOkButton(String text, final Runnable action) {
        TextView ok = new TextView(getContext());
        ok.setText(text == null || text.isEmpty() ? "确定" : text);
        ok.setGravity(Gravity.CENTER);
        ok.setTextColor(Color.WHITE);
        ok.setTextSize(16);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(20));
        bg.setColor(COLOR_CHECKED);
        ok.setBackground(bg);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, dp(40));
        lp.setMargins(dp(16), dp(8), dp(16), dp(12));
        ok.setLayoutParams(lp);
        ok.setOnClickListener(v -> action.run());
        return ok;
    }

    @SuppressWarnings("unchecked")
    protected static List<MenuItem> asMenuItems(List list) {
        List<MenuItem> out = new ArrayList<>();
        if (list != null) {
            for (Object o : list) {
                if (o instanceof MenuItem) {
                    out.add((MenuItem) o);
                }
            }
        }
        return out;
    }
}
