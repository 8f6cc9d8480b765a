package com.syronix.design.menu.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.popup.MenuItem;

/**
 * A small dark bubble holding a row of entries (icon + title, from MenuTitleBean-like items whose
 * item id is a drawable resource id). A tap reports onShowAt(this, position, itemId) and dismiss().
 * setTipsTagOffset moves the bubble (dp) relative to the anchor.
 */
public class HintMenuView extends LinearLayout {
    private final float density;
    private app.popup.PopupCallback menuCallBack;

    public HintMenuView(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setBackgroundColor(0xE6000000);
        int pad = Math.round(6 * density);
        setPadding(pad, pad, pad, pad);
    }

    public void setIMenuCallBack(app.popup.PopupCallback callBack) {
        this.menuCallBack = callBack;
    }

    public void setTipsTagOffset(int offsetXDp, int offsetYDp) {
        setTranslationX(offsetXDp * density);
        setTranslationY(offsetYDp * density);
    }

    public void addItems(List list) {
        removeAllViews();
        List<MenuItem> items = BaseMenuView.asMenuItems(list);
        for (int i = 0; i < items.size(); i++) {
            final MenuItem item = items.get(i);
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(item.getTitle());
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(12);
            tv.setGravity(Gravity.CENTER);
            int pad = Math.round(8 * density);
            tv.setPadding(pad, pad, pad, pad);
            if (item.getItemId() != 0) {
                try {
                    tv.setCompoundDrawablesWithIntrinsicBounds(0, item.getItemId(), 0, 0);
                } catch (RuntimeException e) {
                    // The id is no drawable here: show the title alone.
                }
            }
            tv.setOnClickListener(v -> {
                if (menuCallBack != null) {
                    menuCallBack.onShowAt(HintMenuView.this, position, item.getItemId());
                    menuCallBack.dismiss();
                }
            });
            addView(tv);
        }
    }
}
