package com.syronix.design.dialog.template;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import app.popup.MenuItem;
import cg.ItemClickListener;

/**
 * Slide-up list: one row per item (app.popup.MenuItem title, or the item's text), then a
 * separate cancel row. A row click reports its position; cancel calls the listener's dismiss.
 */
public class SlideBottomListView extends LinearLayout {

    private final LinearLayout rows;
    private final TextView cancelView;
    private ItemClickListener callback;

    public SlideBottomListView(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        ScrollView scroll = new ScrollView(activity);
        rows = new LinearLayout(activity);
        rows.setOrientation(VERTICAL);
        scroll.addView(rows);
        addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        View gap = new View(activity);
        gap.setBackgroundColor(0xFFF5F5F5);
        addView(gap, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(8)));
        cancelView = row(activity, "取消");
        cancelView.setOnClickListener(v -> {
            if (callback != null) {
                callback.dismiss();
            }
        });
        addView(cancelView);
    }

    private TextView row(Activity activity, CharSequence text) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(0xFF333333);
        tv.setBackgroundColor(Color.WHITE);
        tv.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52)));
        return tv;
    }

    /** Misspelt as in the callers: sets the cancel row's text (empty keeps "取消"). */
    public void setCancle(String text) {
        if (!TextUtils.isEmpty(text)) {
            cancelView.setText(text);
        }
    }

    public void setSlideCallBack(ItemClickListener callback) {
        this.callback = callback;
    }

    public void addItems(List items) {
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            String title = item instanceof MenuItem ? ((MenuItem) item).getTitle() : String.valueOf(item);
            TextView tv = row((Activity) getContext(), title);
            final int position = i;
            tv.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onItemClick(v, position);
                }
            });
            if (rows.getChildCount() > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(0xFFEEEEEE);
                rows.addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            rows.addView(tv);
        }
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
