package com.elnerix.exercise.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义LinearLayoutManager
 * 按每个item固定比例计算垂直滚动条
 */
public class VerticalLayoutManager extends LinearLayoutManager {

    //每个item对应的比例
    private final double ITEM_SCALE = 100.0;

    public VerticalLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        // With no children laid out there is nothing to measure, so all three methods return 0.
        if (getChildCount() == 0) {
            return 0;
        }

        View startChild = getChildAt(0);
        // The child index is the gap between the last and first visible positions, i.e. the last
        // visible child when child 0 is the first visible item.
        View endChild = getChildAt(findLastVisibleItemPosition() - findFirstVisibleItemPosition());
        // 可见范围内总高度
        int total = (int) ((findLastVisibleItemPosition() - findFirstVisibleItemPosition() + 1) * ITEM_SCALE);
        // 起始item隐藏高度百分比
        int startHidePercent = (int) (startChild.getTop() * ITEM_SCALE / startChild.getHeight());
        // 结束item隐藏高度百分比
        int endHidePercent = (int) ((endChild.getBottom() - getHeight()) * ITEM_SCALE / endChild.getHeight());

        // Each item counts as 100 units. Example: positions 3 to 6 give 400. A first child with
        // top -40 and height 200 gives -20. A last child ending at 1100 in a 1000 high list,
        // height 200, gives 50. The extent is 400 - 20 - 50 = 330.
        return total + startHidePercent - endHidePercent;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }

        View startChild = getChildAt(0);
        //已滚动过的百分比
        double passCount = findFirstVisibleItemPosition() * ITEM_SCALE;
        //当前view已隐藏的百分比
        double currentCount = (-startChild.getTop() * 1.0 / startChild.getHeight()) * ITEM_SCALE;

        // Example: first visible position 3 with top 0 gives 300 + 0 = 300.
        return (int) (passCount + currentCount);
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }

        // In the same units as offset and extent: 20 items give 2000.
        return (int) (getItemCount() * ITEM_SCALE);
    }
}
