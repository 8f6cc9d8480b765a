package com.syronix.design.menu.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.List;

import app.popup.MenuItem;

/**
 * A drop-down of item groups (each group's title, then its children in a grid), an optional
 * title on top and a confirm button. At most rowCount rows are visible at once; the rest scroll.
 */
public class MoreMenuView extends BaseMenuView {

    /** Called when the confirm button is tapped. */
    public interface OkButtonCallBack {
        void onOkClick();
    }

    /** Listener form of OkButtonCallBack. */
    public interface OnOkClickListener extends OkButtonCallBack {
    }

    private final int columnCount;
    private final boolean multiChoice;
    private final String title;
    private final int rowCount;
    private OkButtonCallBack okButtonCallBack;
    private final LinearLayout groupsLayout;
    private View okButton;

    public MoreMenuView(Context context, int columnCount, boolean multiChoice, String title, int rowCount,
                        View anchorView) {
        super(context, anchorView);
        this.columnCount = columnCount;
        this.multiChoice = multiChoice;
        this.title = title;
        this.rowCount = rowCount;
        if (!TextUtils.isEmpty(title)) {
            contentLayout.addView(createTitleView(title));
        }
        ScrollView scroll = new ScrollView(context);
        groupsLayout = new LinearLayout(context);
        groupsLayout.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(groupsLayout);
        // Rows are about 44dp high each, titles included.
        int maxHeight = dp(44) * Math.max(1, rowCount + 1);
        contentLayout.addView(scroll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, maxHeight));
    }

    public void setOkButtonCallBack(OkButtonCallBack callBack) {
        this.okButtonCallBack = callBack;
    }

    public void addItems(List list) {
        items.clear();
        items.addAll(asMenuItems(list));
        groupsLayout.removeAllViews();
        for (int g = 0; g < items.size(); g++) {
            MenuItem group = items.get(g);
            if (!TextUtils.isEmpty(group.getTitle())) {
                groupsLayout.addView(createTitleView(group.getTitle()));
            }
            groupsLayout.addView(createGrid(asMenuItems(group.getChildren()), g, columnCount, multiChoice));
        }
    }

    /** Adds (or relabels) the confirm button; a tap calls the OK callback and then dismiss(). */
    public void setOkBtn(String text) {
        if (okButton != null) {
            contentLayout.removeView(okButton);
        }
        okButton = createOkButton(text, () -> {
            if (okButtonCallBack != null) {
                okButtonCallBack.onOkClick();
            }
            if (menuCallBack != null) {
                menuCallBack.dismiss();
            }
        });
        contentLayout.addView(okButton);
    }
}
