package com.syronix.design.menu.view;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * A drop-down grid of choice items (columnCount columns), single or multiple choice.
 */
public class ChoiceMenuView extends BaseMenuView {
    private final int columnCount;
    private final boolean multiChoice;

    public ChoiceMenuView(Context context, int columnCount, boolean multiChoice, View anchorView) {
        super(context, anchorView);
        this.columnCount = columnCount;
        this.multiChoice = multiChoice;
    }

    public void addItems(List list) {
        items.clear();
        items.addAll(asMenuItems(list));
        contentLayout.removeAllViews();
        contentLayout.addView(createGrid(items, 0, columnCount, multiChoice));
    }
}
