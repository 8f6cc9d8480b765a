package com.syronix.design.dialog.template;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.popup.MenuItem;
import cg.SlideCustomCallback;

/**
 * Slide-up checkable list: a title, one check row per app.popup.MenuItem (its checked state is
 * kept in the item) and a confirm button that reports the checked items.
 */
public class SlideCustomListView extends LinearLayout {

    private final TextView titleView;
    private final LinearLayout rows;
    private final TextView confirmView;
    private final List items = new ArrayList();
    private SlideCustomCallback callback;

    public SlideCustomListView(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(0xFF333333);
        titleView.setVisibility(GONE);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52)));
        ScrollView scroll = new ScrollView(activity);
        rows = new LinearLayout(activity);
        rows.setOrientation(VERTICAL);
        scroll.addView(rows);
        addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        confirmView = new TextView(activity);
        confirmView.setText("确定");
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        confirmView.setTextColor(0xFF00B6F1);
        confirmView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onConfirm(getCheckedItems());
            }
        });
        addView(confirmView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52)));
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setConfirmText(String text) {
        if (!TextUtils.isEmpty(text)) {
            confirmView.setText(text);
        }
    }

    public void setSlideCustomCallBack(SlideCustomCallback callback) {
        this.callback = callback;
    }

    public void addItems(List newItems) {
        if (newItems == null) {
            return;
        }
        for (Object item : newItems) {
            items.add(item);
            CheckBox box = new CheckBox(getContext());
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            if (item instanceof MenuItem) {
                final MenuItem menuItem = (MenuItem) item;
                box.setText(menuItem.getTitle());
                box.setChecked(menuItem.isChecked());
                box.setOnCheckedChangeListener((b, checked) -> menuItem.setChecked(checked));
            } else {
                box.setText(String.valueOf(item));
            }
            rows.addView(box, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        }
    }

    /** Checked items, in list order. */
    public List getCheckedItems() {
        List checked = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            boolean on = item instanceof MenuItem ? ((MenuItem) item).isChecked()
                    : ((CheckBox) rows.getChildAt(i)).isChecked();
            if (on) {
                checked.add(item);
            }
        }
        return checked;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
