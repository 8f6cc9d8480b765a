/*
 * Binds a DebugItem to a row with a title, optional content text and optional checkbox, colouring
 * both texts by whether the item is enabled.
 */
package com.baidu.homework.debug.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resource.ViewIds;

import theme.ColorRes;

/**
 * 调试页item，带小标题
 *
 */
public class DebugNormalViewHolder extends DebugBaseViewHolder {
    public TextView titleView;
    public TextView contentView;
    public CheckBox checkBox;


    public DebugNormalViewHolder(Context context, @NonNull View itemView) {
        super(context, itemView);
        titleView = itemView.findViewById(ViewIds.debug_key_title);
        contentView = itemView.findViewById(ViewIds.debug_key_content);
        checkBox = itemView.findViewById(ViewIds.debug_key_checkbox);
    }

    @Override
    public void bind(DebugItem item, int pos) {
        // Enabled state is applied to the whole row and the checkbox, so a disabled item does not
        // fire its click listener.
        boolean enabled = item.enabled;
        itemView.setEnabled(enabled);
        checkBox.setEnabled(enabled);
        if (enabled) {
            titleView.setTextColor(context.getResources().getColor(ColorRes.textPrimary));
            contentView.setTextColor(context.getResources().getColor(ColorRes.textPrimary));
        } else {
            titleView.setTextColor(context.getResources().getColor(ColorRes.textDisabled));
            contentView.setTextColor(context.getResources().getColor(ColorRes.textDisabled));
        }
        titleView.setText(item.title);
        contentView.setText(item.content);
        // TextUtils.isEmpty treats null and an empty string alike, so rows built with empty
        // content, such as title-only items, hide the content line.
        contentView.setVisibility(TextUtils.isEmpty(item.content) ? View.GONE : View.VISIBLE);
        checkBox.setVisibility(item.showCheckbox ? View.VISIBLE : View.GONE);
        checkBox.setChecked(item.checked);
        // The checkbox only mirrors item.checked; with clicking off it cannot toggle itself, and
        // taps are left to the row.
        checkBox.setClickable(false);
    }
}
