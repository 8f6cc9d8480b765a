/*
 * Holder for heading rows that shows only the item's title.
 */
package com.baidu.homework.debug.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resource.ViewIds;

/**
 * 调试页item ViewHolder, 仅用作标题
 *
 */
public class DebugTitleViewHolder extends DebugBaseViewHolder {
    public TextView titleView;

    public DebugTitleViewHolder(Context context, @NonNull View itemView) {
        super(context, itemView);
        titleView = itemView.findViewById(ViewIds.debug_key_title);
    }

    @Override
    public void bind(DebugItem item, int pos) {
        // Other DebugItem fields, including checked and content, are not used here; only the
        // adapter applies enabled to the row.
        titleView.setText(item.title);
    }
}
